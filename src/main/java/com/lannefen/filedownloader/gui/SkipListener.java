/*
 * Wired to the Skip button of the file conflict dialog: it records SKIP as the dialog's action
 * before closing it, so the choice is already set when closing happens.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lannefen.filedownloader.codes.ExistingFileAction;

final class SkipListener implements ActionListener {
    private FileConflictDialog dialog;

    SkipListener(FileConflictDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.action = ExistingFileAction.SKIP;
        dialog.close();
    }
}
