/*
 * Runs a download in steps and sends page callbacks through settings.parent at each step. start
 * records what to do and queues run on the Swing event thread. run fetches the list, saves the
 * files, or does both. The running flag, guarded by this object's lock, refuses any other start
 * until run clears it. FileListLoader.load and FileSaver.save return only when their background
 * work is done. The add, remove, clear and get methods work on the same FileList and report count
 * changes to the page.
 */
package com.lannefen.filedownloader;

import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadEvent;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.download.FileListLoader;
import com.lannefen.filedownloader.download.FileSaver;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.gui.DownloaderPanel;
import com.lannefen.filedownloader.settings.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Holds the file list and runs one download at a time on the event thread: its dialogs wait there
 * while the network and disk work runs in the background.
 */
final class DownloadController implements ActionListener, Runnable {
    private DownloaderPanel panel;
    private Settings settings;
    private FileList fileList;
    /**
     * volatile, because the skip methods may read it on a thread other than the event thread that
     * sets and clears it.
     */
    private volatile FileSaver saver;
    /**
     * Guarded by this object's lock. It is true from start until the end of run.
     */
    private boolean running = false;
    /**
     * Set by start and read by the run that start queues.
     */
    private boolean fetchFileList;
    private boolean download;

    DownloadController(DownloaderPanel panel, Settings settings) {
        this.panel = panel;
        this.settings = settings;
        this.fileList = new FileList(settings);
        panel.addButtonListener(this);
    }

    public final void actionPerformed(ActionEvent e) {
        this.download();
    }

    // The list is fetched first when it is empty and a FileList URL is set.
    final void download() {
        // Example: an empty list with a FileList URL set gives start(true, true). A list that
        // already holds files is downloaded as it stands.
        this.start(this.fileList.size() == 0 && this.settings.fileList.getValue().length() > 0, true);
    }

    // Fetches the list from the FileList URL, then downloads it when asked to.
    final void downloadFileList(boolean download) {
        this.start(true, download);
    }

    private synchronized void start(boolean fetchFileList, boolean download) {
        // A request made while a run is queued or active is dropped, not queued.
        if (this.running) {
            System.out.println("Another download is running.");
            return;
        }

        this.running = true;
        this.fetchFileList = fetchFileList;
        this.download = download;
        SwingUtilities.invokeLater(this);
    }

    public final void run() {
        // The button stays disabled while the run lasts. The running flag still refuses any start
        // from the script side.
        this.panel.setButtonEnabled(false);
        if (this.download) {
            this.settings.parent.callDownloadStep(DownloadEvent.DOWNLOAD_STARTED);
        }

        DownloadResult result = DownloadResult.SUCCESS;
        if (this.fetchFileList) {
            result = this.loadFileList();
        }

        if (this.download) {
            if (result == DownloadResult.SUCCESS) {
                result = this.downloadFiles();
            }
            this.settings.parent.callDownloadStep(DownloadEvent.DOWNLOAD_COMPLETED);
        }

        // A list fetch on its own reports completion only when it fails. For example, a successful
        // downloadFileList(false) fires no downloadComplete callback.
        if (this.download || result != DownloadResult.SUCCESS) {
            this.settings.parent.callDownloadComplete(result);
        }

        // Cleared under the lock, because start reads the flag while synchronized.
        synchronized (this) {
            this.running = false;
        }
        // The button comes back on only if the enabled setting allows it.
        this.panel.setButtonEnabled(this.settings.enabled.getValue());
    }

    private DownloadResult loadFileList() {
        this.settings.parent.callDownloadStep(DownloadEvent.FILELIST_DOWNLOAD_STARTED);
        // A failed license check ends the fetch before any network access, and the caller gets
        // FILELIST_CREATION_ERROR.
        if (!this.panel.checkLicense(this.fileList)) {
            String msg = "File list " + this.settings.fileList.getValue() + " was not downloaded: its host name is not registered with license key.";
            System.out.println(msg);
            this.settings.parent.reportError(DownloadError.FILELIST_LICENSE_VIOLATION, msg, 0, "", this.settings.fileList.getValue(), 0);
            return DownloadResult.FILELIST_CREATION_ERROR;
        }

        // The count taken before loading lets countChanged report a real change even when the load
        // fails partway.
        int count = this.fileList.size();
        DownloadResult result = new FileListLoader(this.panel, this.settings, this.fileList).load();
        this.countChanged(count);
        if (result != DownloadResult.SUCCESS) {
            // Every load failure is reported as FILELIST_CREATION_ERROR, including SKIPPED_BY_USER
            // from Cancel.
            return DownloadResult.FILELIST_CREATION_ERROR;
        }

        this.settings.parent.callDownloadStep(DownloadEvent.FILELIST_DOWNLOAD_COMPLETED);
        return DownloadResult.SUCCESS;
    }

    private DownloadResult downloadFiles() {
        // An empty list ends here before any confirmation. The message is shown only when its text
        // is set.
        if (this.fileList.size() == 0) {
            if (this.settings.messageNoFilesToDownloadText.getValue().length() > 0) {
                this.panel.showMessage(this.settings.messageNoFilesToDownloadText.getValue());
            }
            return DownloadResult.FILELIST_IS_EMPTY;
        }

        this.settings.parent.callDownloadStep(DownloadEvent.DOWNLOAD_CONFIRMATION_REQUESTED);
        if (!this.panel.confirmDownload(this.fileList)) {
            return DownloadResult.CANCELLED_ON_CONFIRMATION;
        }

        this.settings.parent.callDownloadStep(DownloadEvent.DOWNLOAD_CONFIRMED);
        int count = this.fileList.size();
        // Files left unchecked in the confirmation dialog are removed here, so the saver and the
        // final status check see only the chosen files.
        this.fileList.removeUnselected();
        this.countChanged(count);
        if (this.fileList.size() == 0) {
            return DownloadResult.NO_FILES_SELECTED;
        }

        String path = this.panel.chooseDirectory();
        // null means the folder choice was cancelled.
        if (path == null) {
            return DownloadResult.CANCELLED_ON_FOLDER_SELECTION;
        }

        this.fileList.setFolder(path);
        // The saver is kept in the field while save runs so the skip methods can reach it. It is
        // set to null afterwards, so those methods then do nothing.
        this.saver = new FileSaver(this.panel, this.settings, this.fileList);
        this.saver.save();
        this.saver = null;

        this.settings.parent.callDownloadStep(DownloadEvent.COMPLETION_MESSAGE_DISPLAYED);
        this.panel.showCompletionLog(this.fileList);
        this.settings.parent.callDownloadStep(DownloadEvent.COMPLETION_MESSAGE_CLOSED);
        this.settings.parent.callDownloadStep(DownloadEvent.COMPLETION_ACTION_STARTED);
        this.panel.onDownloadComplete(path);
        this.settings.parent.callDownloadStep(DownloadEvent.COMPLETION_ACTION_PERFORMED);

        // If any file's status is not SUCCESS, the run ends as DOWNLOAD_ERROR. For example, 3
        // saved files and 1 skipped file give DOWNLOAD_ERROR.
        for (int i = 0; i < this.fileList.size(); i++) {
            if (this.fileList.getFile(i).status != DownloadResult.SUCCESS) {
                return DownloadResult.DOWNLOAD_ERROR;
            }
        }
        return DownloadResult.SUCCESS;
    }

    /**
     * The page is told only when the size differs from oldCount.
     */
    private void countChanged(int oldCount) {
        if (this.fileList.size() != oldCount) {
            this.settings.parent.callDownloadFileCountChange(this.fileList.size());
        }
    }

    // The fields of a list line; returns the new file's index, or -1 when refused.
    final int addFile(String url, String localPath, String size, String mimeType) {
        // A refused line leaves the list and the page's count unchanged.
        if (!this.fileList.addFile(mimeType, size, localPath, url, this.panel)) {
            return -1;
        }

        this.settings.parent.callDownloadFileCountChange(this.fileList.size());
        // The returned index is size minus 1, the last position. For example, a list that now
        // holds 4 files returns 3.
        return this.fileList.size() - 1;
    }

    final void removeFile(int index) {
        // The callback fires only when FileList reports that a file was removed.
        if (this.fileList.removeFile(index)) {
            this.settings.parent.callDownloadFileCountChange(this.fileList.size());
        }
    }

    final void clearFiles() {
        if (this.fileList.clear()) {
            this.settings.parent.callDownloadFileCountChange(0);
        }
    }

    final int getFileCount() {
        return this.fileList.size();
    }

    final String getUrl(int index) {
        return this.fileList.getFile(index).getUrl();
    }

    final String getLocalPath(int index) {
        return this.fileList.getFile(index).getPath();
    }

    final String getMimeType(int index) {
        return this.fileList.getFile(index).getMimeType();
    }

    final long getFileSize(int index) {
        return this.fileList.getFile(index).getSize();
    }

    final void skipCurrent() {
        // Read once into a local, because downloadFiles may set the field to null between the
        // check and the call.
        FileSaver current = this.saver;
        if (current != null) {
            current.requestSkip();
        }
    }

    final void skipAll() {
        FileSaver current = this.saver;
        if (current != null) {
            // cancel ends the whole save. requestSkip, above, skips only the file in progress.
            current.cancel();
        }
    }
}
