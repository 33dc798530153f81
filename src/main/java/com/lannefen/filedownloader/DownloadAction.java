/*
 * Runs the download manager's download as a PrivilegedAction and returns null, as there is nothing
 * to report.
 */
package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class DownloadAction implements PrivilegedAction {
    private FileDownloader downloader;

    DownloadAction(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final Object run() {
        this.downloader.downloadManager.download();
        return null;
    }
}
