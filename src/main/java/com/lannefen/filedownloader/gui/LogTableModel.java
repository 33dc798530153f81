/*
 * Presents ErrorReporter as a one-column table: the row count is its file count, and each cell
 * holds the message for that row's index. Cells are not editable, which is AbstractTableModel's
 * default.
 */
package com.lannefen.filedownloader.gui;

import javax.swing.table.AbstractTableModel;

import com.lannefen.filedownloader.ErrorReporter;

final class LogTableModel extends AbstractTableModel
{
	private ErrorReporter errorReporter;

	public LogTableModel(DownloadCompleteDialog dialog, ErrorReporter errorReporter)
	{
		this.errorReporter = errorReporter;
	}

	public final int getRowCount()
	{
		return errorReporter.getFileCount();
	}

	public final int getColumnCount()
	{
		return 1;
	}

	@Override
	public final String getColumnName(int column)
	{
		// Every column gets a single-space header, so the header shows no title text.
		return " ";
	}

	public final Object getValueAt(int row, int column)
	{
		return errorReporter.getErrorMessage(row);
	}
}
