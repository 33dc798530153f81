/*
 * Builds the downloader's GUI when run, printing any exception through logError instead of letting
 * it escape run.
 */
package com.lannefen.filedownloader;

final class GuiLauncher implements Runnable {
    private FileDownloader downloader;

    GuiLauncher(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final void run() {
        try {
            this.downloader.createGui();
        } catch (Exception e) {
            UrlDownloader.logError("Unable to create GUI", e);
        }

    }
}
