/*
 * Handles the OK button of a ConfirmDialog by setting its confirmed flag and closing it.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{
	private ConfirmDialog dialog;
	
	OkListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// The flag is set before close so it is already true when the caller reads isConfirmed.
		dialog.confirmed = true;
		dialog.close();
	}
}
