/*
 * Builds the text of each completion log row from the file's status. SUCCESS uses the success
 * text, and every other status puts its reason text into the failed text. The file name and the
 * URL then fill the placeholders. getLongestErrorMessage formats every row the same way, and the
 * completion dialog uses the result to size its column.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.filelist.FileItem;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.settings.Settings;

/**
 * The completion log: one line a file, from the success or failed text with its reason.
 */
public final class ErrorReporter {
    private Settings settings;
    private FileList fileList;

    public ErrorReporter(Settings settings, FileList fileList) {
        this.settings = settings;
        this.fileList = fileList;
    }

    public final int getFileCount() {
        return this.fileList.size();
    }

    public final String getErrorMessage(int row) {
        FileItem item = this.fileList.getFile(row);
        String text;
        // Statuses without a case of their own get the common error text.
        switch (item.status) {
            case SUCCESS:
                text = this.settings.logFileSuccessText.getValue();
                break;
            case SKIPPED_BY_USER:
                text = this.failed(this.settings.logFileSkippedText.getValue());
                break;
            case FILE_NOT_FOUND:
                text = this.failed(this.settings.logFileNotFoundText.getValue());
                break;
            case FILE_ACCESS_DENIED:
                text = this.failed(this.settings.logFileForbiddenText.getValue());
                break;
            case FILE_SIZE_ERROR:
                text = this.failed(this.settings.logFileWrongFileSizeText.getValue());
                break;
            case MIME_TYPE_ERROR:
                text = this.failed(this.settings.logFileWrongContentTypeText.getValue());
                break;
            case FILE_COPY_ERROR:
                text = this.failed(this.settings.logFileWriteErrorText.getValue());
                break;
            default:
                text = this.failed(this.settings.logFileCommonErrorText.getValue());
        }

        String fileName;
        try {
            fileName = item.getLocalPath();
        } catch (Exception e) {
            // A path that getLocalPath refuses is shown as listed.
            fileName = item.getPath();
        }
        // [Reason] is filled first, so any placeholders inside the reason text are replaced here
        // as well.
        return text.replace("[FileName]", fileName).replace("[Url]", item.getUrl());
    }

    private String failed(String reason) {
        // Example: a failed text of "Failed: [Reason]" with the reason "Not found" gives "Failed:
        // Not found".
        return this.settings.logFileFailedText.getValue().replace("[Reason]", reason);
    }

    public final String getLongestErrorMessage() {
        String longest = "";
        // Messages are compared by character count. Ties keep the earlier row, and an empty list
        // gives the empty string.
        for (int i = 0; i < this.getFileCount(); i++) {
            String message = this.getErrorMessage(i);
            if (message.length() > longest.length()) {
                longest = message;
            }
        }

        return longest;
    }
}
