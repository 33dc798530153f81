/*
 * Parses a downloaded file list line by line and adds each well-formed entry to a FileList.
 * UrlDownloader opens the connection and calls process. Malformed lines are printed and reported
 * through the settings' parent without ending the read, and a stop request ends the loop early.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.filelist.FileList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class FileListReader implements ConnectionHandler {
    private FileList fileList;
    private UrlDownloader downloader;

    FileListReader(UrlDownloader downloader, FileList fileList) {
        this.downloader = downloader;
        this.fileList = fileList;
    }

    public final void process(HttpURLConnection conn) throws Exception {
        String encoding = "UTF-8";
        BufferedReader reader = null;
        CharsetInputStream stream = null;

        try {
            stream = new CharsetInputStream(this.downloader, conn.getInputStream(), encoding);
            // getContentLength returns -1 when the server sends no length, and that -1 is passed
            // on unchanged as the total.
            this.downloader.progress.setTotal(conn.getContentLength());
            String contentEncoding = stream.getCharset();
            // With no reported charset, InputStreamReader falls back to the platform default, not
            // to the UTF-8 passed above.
            if (contentEncoding == null) {
                reader = new BufferedReader(new InputStreamReader(stream));
            } else {
                reader = new BufferedReader(new InputStreamReader(stream, contentEncoding));
            }

            String line;

            // Each line describes one file as four '|'-separated fields.
            while ((line = reader.readLine()) != null && !this.downloader.progress.isStopRequested()) {
                if (line.length() > 0) {
                    String[] props = line.split("\\|");
                    // split drops trailing empty fields, so a line such as a|b|c| yields three
                    // fields and is reported instead of added.
                    if (props.length == 4) {
                        this.fileList.addFile(props[0].trim(), props[1].trim(), props[2].trim(), props[3].trim(), null);
                    } else {
                        String msg = "File was not added to the file list due to some syntax error. Details: \n" + line;
                        System.out.println(msg);
                        this.downloader.settings.parent.reportError(DownloadError.FILE_PROCESSING_ERROR, msg, 0, line, "", 0);
                    }

                    // Adds 2 for a CRLF terminator, so a 10-character line advances 12. Empty
                    // lines add nothing.
                    this.downloader.progress.advance(line.length() + 2);
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }

            if (stream != null) {
                stream.close();
            }

        }

    }
}
