/*
 * Shows byte progress for the current file and for the whole download, along with the file name,
 * the transferred and total amounts, and an estimate of rate and time left. The saver is expected
 * to set the total maximum, then set the name and maximum for each file and call advance with byte
 * counts. advance refreshes the estimate, and each update rebuilds the status line from the total
 * bar. Rate is measured from the moment the dialog is constructed, and a paused state swaps the
 * estimate for a waiting message. The skip buttons forward to the FileSaver.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.lannefen.filedownloader.download.FileSaver;
import com.lannefen.filedownloader.settings.Settings;
import com.lannefen.filedownloader.settings.SettingsFormatter;

public final class FileProgressDialog extends CenteredDialog
{
	private JLabel fileNameLabel = new JLabel();
	private JLabel statusLabel = new JLabel();
	private JProgressBar fileProgressBar = new JProgressBar();
	private JProgressBar totalProgressBar = new JProgressBar();

	private SettingsFormatter formatter;
	private Settings texts;
	private String progressText;
	/**
	 * Holds the last estimate, so updateProgressText can add it to the amount text between calls
	 * to advance.
	 */
	private String timeText = "";

	private long startTime;
	private boolean paused = false;

	/**
	 * Maximum pixel width for the file name label, set after the first pack.
	 */
	private int maxTextWidth;

	public FileProgressDialog(DownloaderPanel parent, FileSaver handler)
	{
		super(parent);

		super.setMinimumSize(new Dimension(520, 180));
		super.setResizable(false);
		// The window's close button does nothing; only the skip buttons act on the download.
		super.setDefaultCloseOperation(
			JDialog.DO_NOTHING_ON_CLOSE);

		this.texts = parent.settings;
		this.formatter = new SettingsFormatter(texts);

		// Fixed once, so the rate is an average over the dialog's whole life, including any paused
		// time.
		startTime = Calendar.getInstance().getTimeInMillis();

		fileProgressBar.setPreferredSize(new Dimension(40, 21));
		fileProgressBar.setMaximumSize(new Dimension(1000, 21));
		fileProgressBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		totalProgressBar.setPreferredSize(new Dimension(40, 21));
		totalProgressBar.setMaximumSize(new Dimension(1000, 21));
		totalProgressBar.setAlignmentX(Component.LEFT_ALIGNMENT);

		// A single space gives each label its text height in the first pack, before real text
		// arrives.
		fileNameLabel.setText(" ");
		statusLabel.setText(" ");

		JButton skipCurrentButton = new JButton(
			this.texts.progressDialogSkipCurrentButtonText.getValue());
		skipCurrentButton.addActionListener(
			new SkipCurrentListener(this, handler));

		JButton skipAllButton = new JButton(
			this.texts.progressDialogSkipAllButtonText.getValue());
		skipAllButton.addActionListener(
			new SkipAllListener(this, handler));

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(
			new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(skipCurrentButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonsPanel.add(skipAllButton);
		buttonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(
			new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(
			BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.add(fileNameLabel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(fileProgressBar);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 15)));
		mainPanel.add(statusLabel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(totalProgressBar);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 15)));
		mainPanel.add(buttonsPanel);

		Container contentPane = super.getContentPane();
		if (contentPane == null)
		{
			contentPane = this;
		}
		contentPane.add(mainPanel);

		super.pack();

		// Read only after pack, when the panel has a real width; the 20 pixels are the 10 pixel
		// border on each side.
		maxTextWidth = mainPanel.getWidth() - 20;
	}

	// Shortens a name that is too wide by replacing its middle with "..."
	public final void setFileName(String name)
	{
		FontMetrics fm = getFontMetrics(getFont());
		String output = name;
		if (fm.stringWidth(name) > maxTextWidth)
		{
			// Example with 7 pixel characters and maxTextWidth 490: "..." is 21 pixels wide, so
			// each half may be (490 - 21) / 2 = 234 pixels.
			int maxPartWidth = (maxTextWidth - fm.stringWidth("...")) / 2;
			String first = "";
			String str;
			int width = 0;
			int i = 0;
			// Characters are added until the width reaches the limit, so the front part can
			// overshoot by one character; in the example it stops at 34 characters, 238 pixels.
			while (width < maxPartWidth)
			{
				str = name.substring(i, (i + 1));
				first += str;
				width = fm.stringWidth(first);
				i++;
			}
			// Three characters are dropped to make room for "...", so the example keeps 31
			// characters and then the dots.
			first = first.substring(0, first.length() - 3) + "...";

			String last = "";
			width = 0;
			i = name.length();
			// The end part grows from the last character backward under the same limit, again
			// stopping at 34 characters in the example.
			while (width < maxPartWidth)
			{
				str = name.substring(i - 1, i);
				last = str + last;
				width = fm.stringWidth(last);
				i--;
			}
			// Two leading characters are dropped, leaving 32 in the example, for a total of 217 +
			// 21 + 224 = 462 pixels, under 490.
			last = last.substring(2);
			output = first + last;
		}
		fileNameLabel.setText(output);
	}

	/**
	 * Resets the file bar to zero for each new file; the total bar keeps its value.
	 */
	public final void setFileMax(int max)
	{
		fileProgressBar.setMaximum(max);
		fileProgressBar.setValue(0);
		updateProgressText();
	}

	public final void setTotalMax(int max)
	{
		totalProgressBar.setMaximum(max);
		updateProgressText();
	}

	public final void setTotalValue(int value)
	{
		totalProgressBar.setValue(value);
		updateProgressText();
	}

	/**
	 * Adds the same byte count to both bars. updateTimeLeft also refreshes the amount text, since
	 * it ends by calling updateProgressText.
	 */
	public final void advance(int amount)
	{
		fileProgressBar.setValue(fileProgressBar.getValue() + amount);
		totalProgressBar.setValue(totalProgressBar.getValue() + amount);

		updateTimeLeft();
	}

	/**
	 * Pausing shows the waiting text at once; resuming changes nothing until the next call to
	 * advance recomputes the estimate.
	 */
	public final void setPaused(boolean paused)
	{
		this.paused = paused;
		if (this.paused)
		{
			updateTimeLeft();
		}
	}

	private void updateProgressText()
	{
		// The amounts come from the total bar only, not the current file bar.
		String strCurrent =
			formatter.formatSize(totalProgressBar.getValue());
		String strMax =
			formatter.formatSize(totalProgressBar.getMaximum());
		progressText =
			texts.progressDialogDataAmountText.getValue()
			.replace("[Current]", strCurrent)
			.replace("[Total]", strMax);
		statusLabel.setText(progressText + " " + timeText);
	}

	private void updateTimeLeft()
	{
		timeText = "";
		if (paused)
		{
			timeText = texts.progressDialogWaitingForRetryText.getValue();
		}
		else
		{
			long timeElapsedMs = Calendar.getInstance().getTimeInMillis() -
				startTime;
			if (timeElapsedMs > 0)
			{
				// Multiplying by 1000L keeps the product in long, so large byte counts do not
				// overflow int. For example, 5,000,000 bytes in 10,000 ms gives 500,000 bytes per
				// second.
				int bytesDownloadedPerSec = (int) (totalProgressBar.getValue() *
					1000L / timeElapsedMs);
				// A rate of zero is skipped, which also keeps the next division from dividing by
				// zero.
				if (bytesDownloadedPerSec > 0)
				{
					// Integer division; in the example, 15,000,000 bytes left at 500,000 per
					// second gives 30 seconds.
					int timeLeftInSeconds = (totalProgressBar.getMaximum() -
						totalProgressBar.getValue()) / bytesDownloadedPerSec;
					// When less than one second is left, the estimate is cleared instead of
					// showing zero.
					if (timeLeftInSeconds > 0)
					{
						timeText =
							texts.progressDialogDownloadDetailsText.getValue()
							.replace("[Rate]",
								formatter.formatRate(bytesDownloadedPerSec))
							.replace("[TimeLeft]",
								formatter.formatTime(timeLeftInSeconds * 1000));
					}
				}
			}
		}
		updateProgressText();
	}
}
