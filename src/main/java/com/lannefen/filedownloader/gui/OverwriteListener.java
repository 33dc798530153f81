/*
 * Wired to the Overwrite button of the file conflict dialog: it records OVERWRITE as the dialog's
 * action before closing it, so the choice is already set when closing happens.
 */
package com.lannefen.filedownloader.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lannefen.filedownloader.codes.ExistingFileAction;

final class OverwriteListener implements ActionListener {
    private FileConflictDialog dialog;

    OverwriteListener(FileConflictDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        dialog.action = ExistingFileAction.OVERWRITE;
        dialog.close();
    }
}
