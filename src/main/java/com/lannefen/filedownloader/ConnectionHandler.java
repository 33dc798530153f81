/*
 * Callback that consumes one opened HTTP connection and signals failure by throwing.
 */
package com.lannefen.filedownloader;

import java.net.HttpURLConnection;

interface ConnectionHandler {
    void process(HttpURLConnection connection) throws Exception;
}
