/*
 * Handles the cancel button of a ProgressDialog by setting its cancelled flag and closing it, so
 * the code polling isCancelled can stop.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelProgressListener implements ActionListener
{
	private ProgressDialog dialog;

	CancelProgressListener(ProgressDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		dialog.cancelled = true;
		dialog.close();
	}
}
