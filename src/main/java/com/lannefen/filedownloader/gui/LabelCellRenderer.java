/*
 * Renders a table cell as a padded label of the value's text, returning the same label for every
 * cell. It shows the full text as a tool tip only when the text is wider than the column width
 * minus the intercell spacing.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class LabelCellRenderer extends JLabel implements TableCellRenderer {
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = value.toString();
        super.setText(text);
        super.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        int cellWidth = (int)(table.getColumnModel().getColumn(column).getWidth() - table.getIntercellSpacing().getWidth());
        // Show the full text as a tool tip when it does not fit the cell
        if (getFontMetrics(super.getFont()).stringWidth(text) > cellWidth)
            super.setToolTipText(text);
        else
            super.setToolTipText(null);
        return this;
    }

    LabelCellRenderer(DownloadConfirmationDialog dialog) {
    }
}
