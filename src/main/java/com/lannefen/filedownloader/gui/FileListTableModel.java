package com.lannefen.filedownloader.gui;

import javax.swing.table.AbstractTableModel;

import com.lannefen.filedownloader.ErrorReporter;

/**
 * One blank-headed column. Row i shows the error message for file i, whatever column is asked for.
 */
final class FileListTableModel extends AbstractTableModel
{
	private ErrorReporter fileList;

	public FileListTableModel(FileListDialog dialog, ErrorReporter errorReporter)
	{
		fileList = errorReporter;
	}

	public final int getRowCount()
	{
		return fileList.getFileCount();
	}

	public final int getColumnCount()
	{
		return 1;
	}

	@Override
	public final String getColumnName(int column)
	{
		return " ";
	}

	public final Object getValueAt(int row, int column)
	{
		return fileList.getErrorMessage(row);
	}
}
