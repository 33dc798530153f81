/*
 * Clears the selection of every file in the confirmation dialog's list, disables its OK button and
 * makes the table redraw all rows from its model.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectAllListener implements ActionListener {
    private DownloadConfirmationDialog dialog;

    DeselectAllListener(DownloadConfirmationDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.fileList.deselectAll();
        dialog.okButton.setEnabled(false);
        dialog.table.selectAll();
        dialog.tableModel.fireTableDataChanged();
    }
}
