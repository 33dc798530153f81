/*
 * Marks every file in the confirmation dialog's list as selected, enables its OK button, selects
 * all table rows and makes the table redraw from its model.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllListener implements ActionListener {
    private DownloadConfirmationDialog dialog;

    SelectAllListener(DownloadConfirmationDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.fileList.selectAll();
        dialog.okButton.setEnabled(true);
        dialog.table.selectAll();
        dialog.tableModel.fireTableDataChanged();
    }
}
