/*
 * Edits a check-box cell of the download confirmation table. Each edit builds a fresh
 * CheckBoxCellRenderer panel that shows the cell's text. A click on its box ends editing at once,
 * so the table then reads the box's state back as the new cell value.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

final class CheckBoxCellEditor extends AbstractCellEditor implements ItemListener, TableCellEditor {
    private CheckBoxCellRenderer editorPanel;
    private DownloadConfirmationDialog dialog;

    public CheckBoxCellEditor(DownloadConfirmationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Valid only after getTableCellEditorComponent has built editorPanel; it returns the box's
     * state as a Boolean.
     */
    public final Object getCellEditorValue() {
        return editorPanel.checkBox.isSelected();
    }

    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editorPanel = new CheckBoxCellRenderer(dialog, dialog.fileList.getFile(row).isSelected());
        editorPanel.checkBox.addItemListener(this);
        String text = dialog.tableModel.cellValue(row, column).toString();
        editorPanel.label.setText(text);
        editorPanel.label.setFont(table.getFont());
        editorPanel.checkBox.setSelected((Boolean) value);
        return editorPanel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        super.fireEditingStopped();
    }
}
