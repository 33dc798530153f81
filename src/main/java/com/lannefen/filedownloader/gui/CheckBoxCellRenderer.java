/*
 * Draws a table cell as a check box followed by a label holding the model's text, and adds a tool
 * tip when that text is too wide. The editor also creates one of these panels for each edit and
 * reaches its checkBox and label fields directly.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class CheckBoxCellRenderer extends JPanel implements TableCellRenderer {
    JCheckBox checkBox;
    JLabel label = new JLabel();
    private DownloadConfirmationDialog dialog;

    public CheckBoxCellRenderer(DownloadConfirmationDialog dialog, boolean selected) {
        this.dialog = dialog;
        // A null background makes the panel, and below it the box and the label, take the color of
        // their parent.
        super.setOpaque(true);
        super.setBackground(null);
        checkBox = new JCheckBox("", selected);
        checkBox.setBackground(null);
        checkBox.setFocusable(false);
        label.setBackground(null);
        label.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        label.setMinimumSize(new Dimension(0, 0));
        super.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        super.add(checkBox);
        super.add(Box.createRigidArea(new Dimension(2, 0)));
        super.add(label);
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = dialog.tableModel.cellValue(row, column).toString();
        label.setText(text);
        label.setFont(table.getFont());
        // The space for the text is the column width minus the intercell spacing and the box
        // width: for a 200-pixel column, 1 pixel of spacing and a 20-pixel box, text wider than
        // 179 pixels gets a tool tip.
        int cellWidth = (int)(table.getColumnModel().getColumn(column).getWidth() - table.getIntercellSpacing().getWidth());
        cellWidth -= checkBox.getWidth();
        // Show the full text as a tool tip when it does not fit the cell
        if (getFontMetrics(label.getFont()).stringWidth(text) > cellWidth)
            super.setToolTipText(text);
        else
            super.setToolTipText(null);
        checkBox.setSelected((Boolean) value);
        return this;
    }
}
