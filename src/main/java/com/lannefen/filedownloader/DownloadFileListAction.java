/*
 * Fetches the file list through the download manager as a PrivilegedAction, passing false so no
 * file download follows.
 */
package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class DownloadFileListAction implements PrivilegedAction {
    private FileDownloader downloader;

    DownloadFileListAction(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final Object run() {
        this.downloader.downloadManager.downloadFileList(false);
        return null;
    }
}
