/*
 * A chooser that picks folders only, hides hidden files and starts in the panel's remembered
 * directory when one is set; it shows its dialog centered and not resizable on the screen of the
 * frame that holds the invoking component.
 */
package com.lannefen.filedownloader.gui;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

final class DirectoryChooser extends JFileChooser {
    private DownloaderPanel owner;

    public DirectoryChooser(DownloaderPanel parent) {
        owner = parent;
        super.setFileSelectionMode(DIRECTORIES_ONLY);
        super.setFileHidingEnabled(true);
        super.setControlButtonsAreShown(true);
        if (parent.currentDirectory != null)
            super.setCurrentDirectory(parent.currentDirectory);
    }

    protected final JDialog createDialog(Component component) {
        JDialog dialog = super.createDialog(component);
        CenteredDialog.centerOnScreen(dialog, owner.findFrame(component).getGraphicsConfiguration());
        dialog.setResizable(false);
        return dialog;
    }
}
