package com.lannefen.filedownloader;

final class GuiLauncher implements Runnable {
    private FileDownloader downloader;

    GuiLauncher(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public final void run() {
        try {
            FileDownloader.access$000(this.downloader);
        } catch (Exception e) {
            UrlDownloader.logError("Unable to create GUI", e);
        }

    }
}
