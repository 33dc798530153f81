package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class SetStateAction implements PrivilegedAction {
    private FileDownloader downloader;

    SetStateAction(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final Object run() {
        this.downloader.downloadManager.setState(false);
        return null;
    }
}
