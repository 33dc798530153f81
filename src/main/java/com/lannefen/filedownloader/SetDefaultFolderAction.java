/*
 * Stores a new default destination folder in the settings, then asks the panel to set up its
 * directory again. It runs as a PrivilegedAction that returns null.
 */
package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class SetDefaultFolderAction implements PrivilegedAction {
    private String folder;
    private FileDownloader owner;

    SetDefaultFolderAction(FileDownloader owner, String folder) {
        this.owner = owner;
        this.folder = folder;
    }

    public final Object run() {
        this.owner.settings.defaultDestinationFolder.setValue(this.folder);
        this.owner.downloaderPanel.initDirectory();
        return null;
    }
}
