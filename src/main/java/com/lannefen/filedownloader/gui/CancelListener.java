/*
 * Handles the cancel button of a ConfirmDialog by recording a refusal in its confirmed flag and
 * closing it.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	private ConfirmDialog dialog;

	CancelListener(ConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// The flag is set before close so it is already false when the caller reads it.
		dialog.confirmed = false;
		dialog.close();
	}
}
