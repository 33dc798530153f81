/*
 * Wires the Skip All button to FileSaver.cancel, unlike the Skip Current button, which calls
 * requestSkip.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lannefen.filedownloader.download.FileSaver;

final class SkipAllListener implements ActionListener
{
	private FileSaver handler;

	SkipAllListener(FileProgressDialog dialog, FileSaver handler)
	{
		this.handler = handler;
	}

	public final void actionPerformed(ActionEvent e)
	{
		handler.cancel();
	}
}
