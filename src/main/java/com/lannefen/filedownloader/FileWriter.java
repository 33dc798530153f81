/*
 * Streams one HTTP response body into an already open local file, which the caller owns and
 * closes. UrlDownloader calls process and shares its resumeOffset field with this class: each
 * write advances it, so a retried connection skips the bytes already written. A short transfer
 * goes to the downloader's failure handling; otherwise the size is validated and a completion line
 * is printed.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.concurrent.DownloadProgress;
import com.lannefen.filedownloader.filelist.FileItem;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class FileWriter implements ConnectionHandler {
    private FileItem entry;
    private DownloadProgress progress;
    private FileOutputStream output;
    private UrlDownloader downloader;

    FileWriter(UrlDownloader downloader, FileItem entry, DownloadProgress progress, FileOutputStream outputStream) {
        this.downloader = downloader;
        this.entry = entry;
        this.progress = progress;
        this.output = outputStream;
    }

    public final void process(HttpURLConnection conn) throws Exception {
        InputStream inputStream = null;

        try {
            inputStream = conn.getInputStream();
            this.entry.validateMimeType(conn);
            int bytes = 0;
            long size = conn.getContentLength();
            // Total is in KiB by integer division: 5000 bytes gives 4, and an unknown length of -1
            // gives 0.
            this.progress.setTotal((int) (size / 1024L));
            byte[] buffer = new byte[4096];
            // Skip the part already written by an earlier attempt.
            if (size > -1L && this.downloader.resumeOffset > 0L) {
                // skipNBytes throws EOFException if the body is shorter than the offset, which
                // execute treats as an I/O failure.
                inputStream.skipNBytes(this.downloader.resumeOffset);
            }

            // The stop request is checked once per buffer, so a skip takes effect within one
            // 4096-byte read.
            while ((bytes = inputStream.read(buffer)) > 0) {
                if (this.downloader.progress.isStopRequested()) {
                    throw new FileSkippedException(this.entry.getUrl());
                }

                this.output.write(buffer, 0, bytes);
                this.downloader.resumeOffset += bytes;
                this.downloader.progress.advance(bytes);
            }

            // && binds tighter than ||, so the entry's expected size is consulted only when the
            // length is unknown; a 10000-byte body cut off at 8192 takes this branch.
            if (this.downloader.resumeOffset < size || size == -1L && this.downloader.resumeOffset < this.entry.getSize()) {
                conn.disconnect();
                this.downloader.handleFailure(DownloadResult.DOWNLOAD_ERROR, DownloadError.FILE_DOWNLOAD_ERROR, "", -1, UrlDownloader.readErrorBody(conn));
                conn.connect();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

        }

        // Reached only if no exception escaped the block above; its own exceptions reach execute's
        // catch clauses.
        this.entry.validateSize();
        String msg = "File " + this.entry.getLocalPath() + " has been downloaded from " + this.entry.getUrl();
        System.out.println(msg);
    }
}
