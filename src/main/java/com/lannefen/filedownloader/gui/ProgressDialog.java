/*
 * Shows a modal progress bar with a message and a cancel button while the file list is prepared.
 * The caller sets the total, or -1 when it is unknown, moves the bar with advance or complete, and
 * polls isCancelled, which CancelProgressListener sets when the button is pressed. The window's
 * close button does nothing, so the cancel button is the only way for the user to end the dialog.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.lannefen.filedownloader.settings.Settings;

public final class ProgressDialog extends CenteredDialog
{
	private JProgressBar progressBar;

	/**
	 * Package-private, so CancelProgressListener can set it directly.
	 */
	boolean cancelled = false;

	public ProgressDialog(DownloaderPanel ownerComponent, Settings settings)
	{
		super(ownerComponent);

		super.setMinimumSize(new Dimension(520, 100));
		super.setResizable(false);
		super.setDefaultCloseOperation(
			JDialog.DO_NOTHING_ON_CLOSE);

		JLabel messageLabel = new JLabel(
			settings.fileListProgressDialogText.getValue());

		progressBar = new JProgressBar();
		// The maximum size lets the bar stretch across the row while keeping it 21 pixels high.
		progressBar.setMaximumSize(new Dimension(1000, 21));

		JButton cancelButton = new JButton(
			settings.fileListProgressDialogCancelButtonText.getValue());
		cancelButton.addActionListener(new CancelProgressListener(this));

		JPanel progressRowPanel = new JPanel();
		progressRowPanel.setLayout(
			new BoxLayout(progressRowPanel, BoxLayout.X_AXIS));
		progressRowPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		progressRowPanel.add(progressBar);
		progressRowPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		progressRowPanel.add(cancelButton);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(
			new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(
			BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.add(messageLabel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(progressRowPanel);

		Container contentPane = super.getContentPane();
		if (contentPane == null)
		{
			contentPane = this;
		}
		contentPane.add(mainPanel);

		super.pack();
	}

	public final void setTotal(int total)
	{
		// -1 means the total is not known
		if (total == -1)
		{
			progressBar.setIndeterminate(true);
		}
		else
		{
			// The range runs from 0 to the total, so a value equal to the total shows a full bar.
			progressBar.setMinimum(0);
			progressBar.setMaximum(total);
		}
	}

	public final void advance(int step)
	{
		// Adds to the current value; the bar's range model holds any result outside the range at
		// its minimum or maximum.
		progressBar.setValue(progressBar.getValue() + step);
	}

	public final boolean isCancelled()
	{
		return cancelled;
	}

	public final void complete()
	{
		// Fills the bar whatever its current value.
		progressBar.setValue(progressBar.getMaximum());
	}

	/**
	 * Lets the caller see whether setTotal was given -1, which means advance has no visible
	 * effect.
	 */
	public final boolean isIndeterminate()
	{
		return progressBar.isIndeterminate();
	}
}
