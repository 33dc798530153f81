/*
 * Turns download events into calls on the page's script. Each public method picks one listener
 * setting and an argument array. call then looks up the applet's browser window and invokes the
 * named function with those arguments. Exceptions from the lookup or the script are logged, not
 * thrown to the caller.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadEvent;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.settings.StringSetting;

import netscape.javascript.JSObject;

/**
 * Calls the page's script functions named by the ...Listener settings; an empty name calls nothing.
 */
public final class JavaScriptBridge {
    private FileDownloader applet;

    public JavaScriptBridge(FileDownloader applet) {
        this.applet = applet;
    }

    private void call(StringSetting listener, Object[] args) {
        String function = listener.getValue();
        if (function.length() == 0) {
            return;
        }

        try {
            // The window is looked up again on every call instead of being kept.
            JSObject.getWindow(this.applet).call(function, args);
        } catch (Exception e) {
            UrlDownloader.logError("Unable to call the " + function + " function of the page", e);
        }
    }

    public void callInitComplete() {
        this.call(this.applet.settings.initCompleteListener, new Object[0]);
    }

    public void callDownloadStep(DownloadEvent event) {
        // The page receives the event's code, not the enum value.
        this.call(this.applet.settings.downloadStepListener, new Object[]{event.getCode()});
    }

    public void callDownloadItemComplete(int index, DownloadResult result) {
        this.call(this.applet.settings.downloadItemCompleteListener, new Object[]{index, result.getCode()});
    }

    public void callDownloadComplete(DownloadResult result) {
        this.call(this.applet.settings.downloadCompleteListener, new Object[]{result.getCode()});
    }

    public void callDownloadFileCountChange(int count) {
        this.call(this.applet.settings.downloadFileCountChangeListener, new Object[]{count});
    }

    public void callProgress(long receivedBytes, long totalBytes) {
        this.call(this.applet.settings.progressListener, new Object[]{receivedBytes, totalBytes});
    }

    /**
     * The arguments go in this order: error code, message, HTTP code, details, URL and file index.
     */
    public void reportError(DownloadError error, String message, int httpCode, String details, String url, int index) {
        this.call(this.applet.settings.errorListener, new Object[]{error.getCode(), message, httpCode, details, url, index});
    }

    public void reportFileError(DownloadError error, String message, int httpCode, String details, String url, int index) {
        // File errors go to the same errorListener as other errors, with the same arguments.
        this.reportError(error, message, httpCode, details, url, index);
    }
}
