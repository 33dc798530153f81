/*
 * Reads up to three bytes when the stream is built to look for a byte-order mark. The mark is
 * dropped and every other byte read is pushed back, so reads start at the content.
 */
package com.lannefen.filedownloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Skips a leading byte-order mark and names the charset it stands for; without one the charset is the
 * encoding given.
 */
final class CharsetInputStream extends PushbackInputStream {
    private String charset;

    CharsetInputStream(UrlDownloader downloader, InputStream input, String encoding) throws IOException {
        // A pushback buffer of 3 holds every byte the look-ahead can read.
        super(input, 3);
        this.charset = encoding;
        byte[] head = new byte[3];
        int count = 0;
        int bytes;
        // read may return fewer bytes than asked for, so this loops until 3 bytes are in or the
        // stream ends.
        while (count < head.length && (bytes = super.read(head, count, head.length - count)) > 0) {
            count += bytes;
        }

        int markLength = 0;
        if (count == 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
            this.charset = "UTF-8";
            markLength = 3;
        } else if (count >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
            this.charset = "UTF-16BE";
            markLength = 2;
        } else if (count >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
            this.charset = "UTF-16LE";
            markLength = 2;
        }

        // Example: FE FF 41 gives UTF-16BE with markLength 2, and only the 41 byte is pushed back.
        if (count > markLength) {
            super.unread(head, markLength, count - markLength);
        }
    }

    final String getCharset() {
        return this.charset;
    }
}
