/*
 * Backs the file table of the confirmation dialog. Each row is a file in the dialog's list.
 * Columns come from the header texts that are set, in the order the EnumMap keeps them. Column 0
 * shows each file's selected flag and lets the user change it. The other columns show the URL,
 * path, size or MIME type. Every change to a check box also decides whether OK is enabled.
 */
package com.lannefen.filedownloader.gui;

import java.util.EnumMap;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import com.lannefen.filedownloader.filelist.FileItem;
import com.lannefen.filedownloader.settings.Settings;

final class ConfirmationTableModel extends AbstractTableModel {
    /**
     * Maps each shown column to its header. EnumMap iterates in the enum's declaration order, and
     * that order fixes the column order.
     */
    private EnumMap columns = new EnumMap(FileColumn.class);
    private Settings settings;
    private DownloadConfirmationDialog dialog;

    public ConfirmationTableModel(DownloadConfirmationDialog dialog, Settings settings) {
        this.dialog = dialog;
        this.settings = settings;
        // A column is shown only when its header text is not empty
        if (settings.downloadConfirmationDialogListUrlText.getValue().length() > 0)
            columns.put(FileColumn.URL, settings.downloadConfirmationDialogListUrlText.getValue());
        if (settings.downloadConfirmationDialogListFileNameText.getValue().length() > 0)
            columns.put(FileColumn.FILE_NAME, settings.downloadConfirmationDialogListFileNameText.getValue());
        if (settings.downloadConfirmationDialogListFileSizeText.getValue().length() > 0)
            columns.put(FileColumn.FILE_SIZE, settings.downloadConfirmationDialogListFileSizeText.getValue());
        if (settings.downloadConfirmationDialogListContentTypeText.getValue().length() > 0)
            columns.put(FileColumn.CONTENT_TYPE, settings.downloadConfirmationDialogListContentTypeText.getValue());
        // With no columns, the dialog skips setting its renderers and editor.
        if (columns.isEmpty())
            System.out.println("Warning. All the file list columns are disabled.");
    }

    private FileColumn columnAt(int index) {
        // Builds a new array on every call. index must be below getColumnCount, or the array
        // lookup throws.
        return ((FileColumn[])columns.keySet().toArray(new FileColumn[0]))[index];
    }

    public final int columnIndex(FileColumn column) {
        Iterator iterator = columns.keySet().iterator();
        // Counts keys in iteration order. The result is -1 when the column is not shown.
        int index = -1;
        while(iterator.hasNext()) {
            index++;
            if (iterator.next() == column)
                return index;
        }
        return -1;
    }

    public final Object cellValue(int row, int column) {
        FileItem item = dialog.fileList.getFile(row);
        FileColumn fileColumn = columnAt(column);
        switch (fileColumn) {
            case URL:
                return item.getUrl();
            case FILE_NAME:
                return item.getPath();
            case FILE_SIZE:
                return item.getSize();
            case CONTENT_TYPE:
                return item.getMimeType();
            default:
                return null;
        }
    }

    public final int getColumnCount() {
        return columns.size();
    }

    public final int getRowCount() {
        return dialog.fileList.size();
    }

    public final String getColumnName(int column) {
        return (String)columns.get(columnAt(column));
    }

    public final Object getValueAt(int row, int column) {
        // Column 0 shows the selected flag as a Boolean instead of its own data value. Its header
        // still shows that column's text.
        if (column == 0)
            return dialog.fileList.getFile(row).isSelected();
        return cellValue(row, column);
    }

    public final boolean isCellEditable(int row, int column) {
        // Only the check box column can be edited, so setValueAt only gets values for column 0.
        if (column == 0)
            return true;
        return false;
    }

    public final void setValueAt(Object value, int row, int column) {
        // value must be a Boolean, and the check box column supplies one.
        dialog.fileList.getFile(row).setSelected(((Boolean) value).booleanValue());
        // OK stays disabled while no file is checked.
        dialog.okButton.setEnabled(dialog.fileList.countSelected() != 0);
        super.fireTableCellUpdated(row, column);
    }
}
