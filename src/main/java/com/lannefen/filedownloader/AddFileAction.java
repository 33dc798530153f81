/*
 * Wraps one call to the download manager's addFile as a PrivilegedAction. It holds the fields of a
 * list line until run passes them on in url, path, size and MIME type order.
 */
package com.lannefen.filedownloader;

import java.security.PrivilegedAction;

final class AddFileAction implements PrivilegedAction {
    private String url;
    private String localPath;
    private String size;
    private String mimeType;
    private FileDownloader downloader;

    AddFileAction(FileDownloader downloader, String url, String localPath, String size, String mimeType) {
        this.downloader = downloader;
        this.url = url;
        this.localPath = localPath;
        this.size = size;
        this.mimeType = mimeType;
    }

    /**
     * The result of addFile is handed back as it is.
     */
    public final Object run() {
        return this.downloader.downloadManager.addFile(this.url, this.localPath, this.size, this.mimeType);
    }
}
