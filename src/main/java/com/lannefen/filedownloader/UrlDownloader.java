/*
 * Downloads one URL over HTTP with retries, handing each opened connection to a ConnectionHandler:
 * FileListReader for a file list or FileWriter for a single file. execute owns the retry loop: it
 * opens a connection, applies the cookie and timeout from Settings, and maps each exception type
 * to a DownloadResult. handleFailure counts attempts, sleeps between them and reports the final
 * error to the settings' parent. The attempt counter and resumeOffset belong to the instance and
 * are never reset, so their state carries from one call into the next.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.concurrent.DownloadProgress;
import com.lannefen.filedownloader.filelist.FileItem;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.filelist.InvalidFileSizeException;
import com.lannefen.filedownloader.filelist.InvalidMimeTypeException;
import com.lannefen.filedownloader.settings.Settings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class UrlDownloader {
    /**
     * Package-private so the handlers can reach the error-reporting parent through it.
     */
    Settings settings;
    private URL url;
    /**
     * Passed unchanged into every error report for this URL.
     */
    private int index = 0;
    /**
     * Only FileWriter changes it, adding each written chunk, so within one execute it equals the
     * bytes already in the output file.
     */
    long resumeOffset = 0L;
    /**
     * Starts at 1 and is raised only by handleFailure; execute stops retrying once it exceeds the
     * configured attempt count.
     */
    private int attempt = 1;
    /**
     * execute and handleFailure read this, so each public download method assigns it before
     * calling execute.
     */
    DownloadProgress progress;

    private UrlDownloader() {
    }

    /**
     * Prints a summary with the exception class name, leaving out the text line when text is null,
     * then the stack trace between marker lines.
     */
    public static void logError(String text, Throwable ex) {
        String out = "error: " + (text != null ? text + "\n" : "") + "exception " + ex.getClass().getName() + " thrown.";
        System.out.println(out);
        if (ex.getStackTrace() != null) {
            System.out.println("<<<<<<<<<<<<<<<<");
            ex.printStackTrace(System.out);
            System.out.println(">>>>>>>>>>>>>>>>\n");
        }

    }

    /**
     * new URL throws MalformedURLException for an unparseable path, so no instance exists without
     * a valid URL.
     */
    public UrlDownloader(Settings settings, String path, int index) throws MalformedURLException {
        this.settings = settings;
        this.url = new URL(path);
        this.index = index;
    }

    public UrlDownloader(Settings settings, String path) throws MalformedURLException {
        // Index defaults to 0.
        this(settings, path, 0);
    }

    // Retryable failures continue the loop; every other outcome ends it.
    private DownloadResult execute(ConnectionHandler handler) {
        DownloadResult result = DownloadResult.SUCCESS;
        HttpURLConnection conn = null;
        int statusCode = -1;

        // If attempt already exceeds the limit on entry, no request is made and SUCCESS is
        // returned.
        while (this.attempt <= this.settings.reconnectAttemptsCount.getValue()) {
            try {
                // Both values are reset on each attempt, so a status of -1 in a handler means
                // getResponseCode threw before any response.
                result = DownloadResult.SUCCESS;
                statusCode = -1;
                conn = (HttpURLConnection) this.url.openConnection();
                // Sends the configured cookie when non-empty, otherwise the label setting, as the
                // Cookie header.
                conn.setRequestProperty("Cookie", this.settings.cookie.getValue() != null && !this.settings.cookie.getValue().equals("") ? this.settings.cookie.getValue() : this.settings.label);
                conn.setConnectTimeout(this.settings.timeOut.getValue());
                // getResponseCode connects and sends the request; the code is kept for error
                // reports and to single out 401 and 403 below.
                statusCode = conn.getResponseCode();
                handler.process(conn);
            } catch (FileSkippedException e) {
                System.out.println(e.getMessage());
                result = DownloadResult.SKIPPED_BY_USER;
                this.settings.parent.reportError(DownloadError.FILE_SAVING_SKIPPED, e.getMessage(), 0, "", this.url.toString(), this.index);
                break;
            } catch (InvalidMimeTypeException e) {
                System.out.println(e.getMessage());
                result = DownloadResult.MIME_TYPE_ERROR;
                this.settings.parent.reportError(DownloadError.FILE_DOWNLOAD_ERROR, e.getMessage(), 0, "", this.url.toString(), this.index);
                break;
            } catch (InvalidFileSizeException e) {
                System.out.println(e.getMessage());
                result = DownloadResult.FILE_SIZE_ERROR;
                this.settings.parent.reportError(DownloadError.FILE_DOWNLOAD_ERROR, e.getMessage(), 0, "", this.url.toString(), this.index);
                break;
            } catch (FileNotFoundException e) {
                String msg = "File " + this.url.toString() + " was not found.";
                System.out.println(msg);
                result = DownloadResult.FILE_NOT_FOUND;
                this.settings.parent.reportError(DownloadError.FILE_NOT_FOUND, msg, statusCode, readErrorBody(conn), this.url.toString(), this.index);
                break;
            } catch (UnknownHostException e) {
                String msg = "Server " + this.url.getHost() + " was not found.";
                System.out.println(msg);
                result = DownloadResult.DOWNLOAD_ERROR;
                this.settings.parent.reportError(DownloadError.SERVER_NOT_FOUND, msg, statusCode, readErrorBody(conn), this.url.toString(), this.index);
                break;
            } catch (SocketTimeoutException e) {
                String msg = "Download timeout has expired: " + e.getMessage();
                System.out.println(msg);
                result = this.handleFailure(DownloadResult.FILE_DOWNLOAD_TIMEOUT, DownloadError.CONNECTION_TIMEOUT, msg, statusCode, readErrorBody(conn));
                if (result == DownloadResult.UNEXPECTED_ERROR) {
                    break;
                }

                if (result == DownloadResult.SKIPPED_BY_USER) {
                    break;
                }
                continue;
            } catch (SocketException e) {
                String msg = "Connection interrupted: " + e.getMessage();
                System.out.println(msg);
                result = this.handleFailure(DownloadResult.DOWNLOAD_ERROR, DownloadError.CONNECTION_FAILED, msg, statusCode, readErrorBody(conn));
                if (result == DownloadResult.UNEXPECTED_ERROR) {
                    break;
                }

                if (result == DownloadResult.SKIPPED_BY_USER) {
                    break;
                }
                continue;
            } catch (IOException e) {
                // 401 and 403 are final denials; any other status, including -1 when no response
                // arrived, goes through the retry path.
                if (statusCode != 401 && statusCode != 403) {
                    System.out.println(e.getMessage());
                    result = this.handleFailure(DownloadResult.DOWNLOAD_ERROR, DownloadError.FILE_DOWNLOAD_ERROR, e.getMessage(), statusCode, readErrorBody(conn));
                    if (result == DownloadResult.UNEXPECTED_ERROR) {
                        break;
                    }

                    if (result == DownloadResult.SKIPPED_BY_USER) {
                        break;
                    }
                    continue;
                } else {
                    String msg = "Access to " + this.url.toString() + "is denied: " + e.getMessage();
                    System.out.println(msg);
                    result = DownloadResult.FILE_ACCESS_DENIED;
                    this.settings.parent.reportError(DownloadError.FILE_DOWNLOAD_ERROR, msg, statusCode, readErrorBody(conn), this.url.toString(), this.index);
                    break;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                result = this.handleFailure(DownloadResult.DOWNLOAD_ERROR, DownloadError.FILE_DOWNLOAD_ERROR, e.getMessage(), statusCode, readErrorBody(conn));
                if (result == DownloadResult.UNEXPECTED_ERROR) {
                    break;
                }

                if (result == DownloadResult.SKIPPED_BY_USER) {
                    break;
                }
                continue;
            } finally {
                // finally also runs on break and continue, so each attempt's connection is
                // disconnected before the next one opens.
                if (conn != null) {
                    conn.disconnect();
                }

            }

            // Reached only when process returned normally, so success ends after a single attempt.
            return result;
        }

        // Reached after a break or once the attempt limit is passed. With a limit of 3 and three
        // timeouts, the third handleFailure reports and returns FILE_DOWNLOAD_TIMEOUT, attempt
        // becomes 4 and the loop ends.
        return result;
    }

    // Waits before the next attempt if any are left; otherwise reports the error.
    final DownloadResult handleFailure(DownloadResult result, DownloadError error, String msg, int code, String httpError) {
        DownloadResult resultCode = result;
        // A stop request turns any failure into a user skip, without waiting.
        if (!this.progress.isStopRequested()) {
            ++this.attempt;
            if (this.attempt <= this.settings.reconnectAttemptsCount.getValue()) {
                // msg is replaced only for the wait notice; the caller's message is the one
                // reported once the limit is reached.
                msg = "Wait for " + this.settings.reconnectTimeOut.getValue() + " ms...";
                System.out.println(msg);

                try {
                    this.progress.setWaiting(true);
                    Thread.sleep(this.settings.reconnectTimeOut.getValue());
                } catch (InterruptedException e) {
                    this.settings.parent.reportError(DownloadError.UNEXPECTED_ERROR, e.getMessage(), code, httpError, this.url.toString(), this.index);
                    // execute breaks on this result, so an interrupted wait ends the download.
                    resultCode = DownloadResult.UNEXPECTED_ERROR;
                } finally {
                    // Cleared in finally so the waiting flag is reset even after an interrupt.
                    this.progress.setWaiting(false);
                }
            } else {
                this.settings.parent.reportError(error, msg, code, httpError, this.url.toString(), this.index);
            }
        } else {
            msg = "User skips " + this.url.toString() + " file.";
            this.settings.parent.reportError(DownloadError.FILE_SAVING_SKIPPED, msg, 0, "", this.url.toString(), this.index);
            resultCode = DownloadResult.SKIPPED_BY_USER;
        }

        // Returns the caller's result unchanged whether a retry follows or the limit was reached;
        // execute tells the two apart only through attempt in its loop condition.
        return resultCode;
    }

    static String readErrorBody(HttpURLConnection conn) {
        String out = "";
        // getErrorStream returns null when the server sent no error body, which gives an empty
        // string.
        InputStream input = conn.getErrorStream();
        if (input == null) {
            return "";
        } else {
            BufferedReader in = null;

            try {
                in = new BufferedReader(new InputStreamReader(input, "UTF8"));

                String str;
                while ((str = in.readLine()) != null) {
                    out = out + str;
                }
            } catch (Exception e) {
                // Any read or close failure yields an empty string, so a partial body is never
                // returned.
                out = "";
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    out = "";
                }

            }

            return out;
        }
    }

    public DownloadResult downloadFileList(FileList fileList, DownloadProgress progress) {
        this.progress = progress;
        // The returned result comes from execute; parsed entries are added to fileList as they are
        // read.
        return this.execute(new FileListReader(this, fileList));
    }

    public DownloadResult downloadEntry(FileItem entry, DownloadProgress progress) throws IOException {
        this.progress = progress;
        // FileOutputStream truncates any existing file, and the stream stays open across all
        // retries, so a retried connection appends after the bytes counted in resumeOffset.
        FileOutputStream outputStream = new FileOutputStream(entry.getLocalPath());
        DownloadResult result = this.execute(new FileWriter(this, entry, progress, outputStream));
        // Closed after execute returns, whatever the result, and before a failed download's file
        // is deleted.
        outputStream.close();
        // Any result other than SUCCESS, including a user skip, removes the partial file.
        if (result != DownloadResult.SUCCESS) {
            entry.deleteLocalFile();
        }

        return result;
    }
}
