package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class StartupAction implements PrivilegedAction {
    private String name;
    private FileDownloader owner;

    StartupAction(FileDownloader owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public final Object run() {
        this.owner.settings.defaultDestinationFolder.setValue(this.name);
        this.owner.downloaderPanel.initDirectory();
        return null;
    }
}
