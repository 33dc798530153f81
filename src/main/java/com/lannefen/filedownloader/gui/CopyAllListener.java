/*
 * Copies the first-column value of every table row to the system clipboard, one value per line.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

final class CopyAllListener implements ActionListener
{
	private JTable table;
	
	CopyAllListener(DownloadCompleteDialog dialog, JTable table)
	{
		this.table = table;
	}

	public final void actionPerformed(ActionEvent e)
	{
		String contents = "";
		for (int i = 0; i < table.getRowCount(); i++)
		{
			// Each value ends with a newline, so rows "a" and "b" give "a\nb\n", and an empty
			// table copies an empty string.
			contents += table.getValueAt(i, 0).toString() + "\n";
		}

		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null owner means the clipboard sends no notice when other content replaces this text.
		cb.setContents(new StringSelection(contents), null);
	}
}
