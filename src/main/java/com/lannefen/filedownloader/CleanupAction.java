package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class CleanupAction implements PrivilegedAction {
    private FileDownloader downloader;

    CleanupAction(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final Object run() {
        this.downloader.downloadManager.cleanup();
        return null;
    }
}
