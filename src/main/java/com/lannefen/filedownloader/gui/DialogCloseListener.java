/*
 * Routes the window's close button through an existing button click, so closing the window runs
 * the same listener as cancel or OK.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter
{
	private ConfirmDialog dialog;
	private boolean hasCancelButton;

	DialogCloseListener(ConfirmDialog dialog, boolean hasCancelButton)
	{
		this.dialog = dialog;
		this.hasCancelButton = hasCancelButton;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		// The flag must match whether the dialog was built with a cancel button, since
		// cancelButton is null otherwise.
		if (hasCancelButton)
		{
			dialog.cancelButton.doClick();
		}
		else
		{
			dialog.okButton.doClick();
		}
	}
}
