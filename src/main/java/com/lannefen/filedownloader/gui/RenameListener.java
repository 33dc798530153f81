/*
 * Wired to the Rename button of the file conflict dialog: it records RENAME as the dialog's action
 * before closing it, so the choice is already set when closing happens.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lannefen.filedownloader.codes.ExistingFileAction;

final class RenameListener implements ActionListener {
    private FileConflictDialog dialog;

    RenameListener(FileConflictDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.action = ExistingFileAction.RENAME;
        dialog.close();
    }
}
