/*
 * Builds the common layout for modal confirm dialogs: a message panel that subclasses fill, an OK
 * button, an optional cancel button, and an optional details pane with copy buttons that a toggle
 * button shows and hides. OkListener and CancelListener set the confirmed flag and close the
 * dialog, and DialogCloseListener turns the window's close button into a click on cancel, or on OK
 * when there is no cancel button. Subclasses set the button captions, put a view into
 * detailsScroll, attach listeners to the copy buttons and call setDetailsVisible, which repacks
 * the dialog.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class ConfirmDialog extends CenteredDialog
{
	protected JPanel messagePanel;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JScrollPane detailsScroll;
	protected JButton copySelectedButton;
	protected JButton copyAllButton;
	private JPanel copyButtonsPanel = new JPanel();
	private JButton detailsToggleButton;

	/**
	 * Written only by OkListener and CancelListener; it stays false if the dialog is closed some
	 * other way.
	 */
	boolean confirmed = false;
	/**
	 * Read by ToggleDetailsListener to decide which state to switch to.
	 */
	boolean detailsVisible = false;

	private String showDetailsText;
	private String hideDetailsText;

	private ActionListener okListener = new OkListener(this);
	private ActionListener cancelListener = new CancelListener(this);
	private ActionListener toggleListener = new ToggleDetailsListener(this);

	public ConfirmDialog(DownloaderPanel ownerComponent,
		String showDetailsText, String hideDetailsText, boolean showCancel)
	{
		super(ownerComponent);

		super.setMinimumSize(new Dimension(526, 100));
		super.setResizable(false);
		// The listener is told whether a cancel button exists, so it never clicks a button that
		// was not created.
		super.addWindowListener(new DialogCloseListener(this, showCancel));

		this.showDetailsText = showDetailsText;
		this.hideDetailsText = hideDetailsText;

		okButton = new JButton();
		okButton.addActionListener(okListener);
		// Making OK the default button lets Enter confirm the dialog.
		super.getRootPane().setDefaultButton(okButton);

		if (showCancel)
		{
			// When showCancel is false, cancelButton stays null, so code outside the constructor
			// must check showCancel before using it.
			cancelButton = new JButton();
			cancelButton.addActionListener(cancelListener);
		}

		// An empty show-details caption means there is no toggle button, and detailsToggleButton
		// stays null.
		if (this.showDetailsText.length() > 0)
		{
			// Size the toggle button for the wider of its two captions
			FontMetrics fm = super.getFontMetrics(super.getFont());
			detailsToggleButton = new JButton(
				fm.stringWidth(this.showDetailsText) >
				fm.stringWidth(hideDetailsText) ?
				this.showDetailsText : this.hideDetailsText);
			// The preferred size is fixed while the wider caption is shown, so the button keeps
			// one width when setDetailsVisible swaps between the two captions.
			detailsToggleButton
				.setPreferredSize(new Dimension(detailsToggleButton.getPreferredSize()));
			// After sizing, the button switches to the show caption, because the details start
			// hidden.
			detailsToggleButton.setText(this.showDetailsText);
			detailsToggleButton.addActionListener(toggleListener);
		}

		// The copy buttons get no caption or listener here; subclasses supply both.
		copySelectedButton = new JButton();
		copyAllButton = new JButton();

		messagePanel = new JPanel();
		messagePanel.setLayout(
			new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
		messagePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(
			new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(okButton);
		if (showCancel)
		{
			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			buttonsPanel.add(cancelButton);
		}
		if (this.showDetailsText.length() > 0)
		{
			buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			buttonsPanel.add(detailsToggleButton);
		}
		buttonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

		detailsScroll = new JScrollPane();
		detailsScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
		detailsScroll.getViewport().setBackground(Color.WHITE);
		detailsScroll.setPreferredSize(new Dimension(100, 180));
		// The details pane starts hidden because detailsVisible is false at this point.
		detailsScroll.setVisible(detailsVisible);

		copyButtonsPanel.setLayout(
			new BoxLayout(copyButtonsPanel, BoxLayout.X_AXIS));
		copyButtonsPanel.add(Box.createHorizontalGlue());
		copyButtonsPanel.add(copySelectedButton);
		copyButtonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		copyButtonsPanel.add(copyAllButton);
		copyButtonsPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The copy buttons are shown and hidden together with the details pane by
		// setDetailsVisible.
		copyButtonsPanel.setVisible(false);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(
			new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(
			BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mainPanel.add(messagePanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 15)));
		mainPanel.add(buttonsPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(detailsScroll);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(copyButtonsPanel);

		Container contentPane = super.getContentPane();
		// If no content pane is returned, the panel is added directly to the dialog.
		if (contentPane == null)
		{
			contentPane = this;
		}

		contentPane.add(mainPanel);
	}

	public final boolean isConfirmed()
	{
		return confirmed;
	}

	/**
	 * Keeps the details pane, the copy buttons, the flag and the toggle caption in step, so the
	 * dialog never shows details with the wrong caption.
	 */
	protected final void setDetailsVisible(boolean visible)
	{
		detailsScroll.setVisible(visible);
		copyButtonsPanel.setVisible(visible);
		detailsVisible = visible;
		if (detailsToggleButton != null)
		{
			if (visible)
			{
				detailsToggleButton.setText(hideDetailsText);
			}
			else
			{
				detailsToggleButton.setText(showDetailsText);
			}
		}
		// Repacking resizes the dialog so it grows by the 180 pixel details pane when it opens and
		// shrinks when it closes.
		pack();
	}
}
