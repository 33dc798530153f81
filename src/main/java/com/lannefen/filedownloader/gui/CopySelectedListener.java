/*
 * Copies the first-column values of the selected table rows to the system clipboard, one per line,
 * in the order getSelectedRows returns them.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

final class CopySelectedListener implements ActionListener
{
	private JTable table;
	
	CopySelectedListener(DownloadCompleteDialog dialog, JTable table)
	{
		this.table = table;
	}

	public final void actionPerformed(ActionEvent e)
	{
		String contents = "";

		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
		{
			// With no selection the loop does not run and an empty string is copied; otherwise
			// each value is followed by a newline.
			contents += table.getValueAt(rows[i], 0).toString() + "\n";
		}

		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		cb.setContents(new StringSelection(contents), null);
	}
}
