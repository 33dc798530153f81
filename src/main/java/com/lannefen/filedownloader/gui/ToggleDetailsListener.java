/*
 * Flips a ConfirmDialog's details pane between shown and hidden, basing the new state on the
 * dialog's detailsVisible flag.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleDetailsListener implements ActionListener
{
	private ConfirmDialog dialog;

	ToggleDetailsListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		dialog.setDetailsVisible(!dialog.detailsVisible);
	}
}
