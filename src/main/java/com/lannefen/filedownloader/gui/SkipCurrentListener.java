/*
 * Wires the Skip Current button to FileSaver.requestSkip, unlike the Skip All button, which calls
 * cancel.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lannefen.filedownloader.download.FileSaver;

final class SkipCurrentListener implements ActionListener
{
	private FileSaver handler;

	SkipCurrentListener(FileProgressDialog dialog, FileSaver handler)
	{
		this.handler = handler;
	}

	public final void actionPerformed(ActionEvent e)
	{
		handler.requestSkip();
	}
}
