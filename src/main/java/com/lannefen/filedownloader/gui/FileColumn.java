package com.lannefen.filedownloader.gui;

/**
 * Enumerates four file columns in declaration order: URL, file name, file size and content type.
 */
enum FileColumn {
    URL, FILE_NAME, FILE_SIZE, CONTENT_TYPE;
}
