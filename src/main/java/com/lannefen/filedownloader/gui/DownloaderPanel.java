/*
 * Hosts the download button and the user-facing dialogs of the downloader. It builds the button
 * from Settings, checks the license before a download, asks the user to confirm the file list,
 * lets them pick target folders, reports completion and can open the downloaded path. Its message
 * dialogs are centered through CenteredDialog.centerOnScreen on the screen of the frame that holds
 * the panel, found by walking up the parent chain, and they use title as their window title.
 * currentDirectory is shared with DirectoryChooser, so each chooser opens where the previous one
 * left off.
 */
package com.lannefen.filedownloader.gui;

import com.lannefen.filedownloader.Colors;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.lannefen.filedownloader.codes.CompletionAction;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.licensing.LicenseChecker2;
import com.lannefen.filedownloader.settings.Settings;

public final class DownloaderPanel extends JPanel {
    /**
     * Folder that a new DirectoryChooser opens in; null leaves the chooser at its own default.
     */
    File currentDirectory = null;
    private JButton actionButton = null;
    protected String title;
    protected Settings settings;

    public DownloaderPanel(Settings settings) {
        this.settings = settings;
        this.actionButton = new JButton();
        this.title = "Acme File Downloader";
        super.setBackground(this.settings.backgroundColor.getColor());
        this.actionButton.setBackground(this.settings.backgroundColor.getColor());
        super.setLayout(new GridBagLayout());
        initDirectory();
        updateButton();
        // Replaces the default title set above only when the license key passes one of the two
        // checks; otherwise the default stays.
        updateTitle();
    }

    /**
     * Returns true only for statuses 0 and 1. Status 1 shows the trial notice once per file list,
     * tracked by its trialWarned flag. Every other status, unknown ones included through default,
     * shows its message and returns false.
     */
    public final boolean checkLicense(FileList fileList) {
        int licenseStatus;
        // Status codes returned by the license check
        switch (licenseStatus = settings.licenseInfo.checkLicense(settings.licenseKey.getValue(), Colors.baseUrl, settings.fileList.getValue())) {
            case 0:
                return true;
            case 1:
                if (!fileList.trialWarned) {
                    showMessage("This is a trial version. It can be used in evaluation process only.");
                    fileList.trialWarned = true;
                }
                return true;
            case 2:
                showMessage("The evaluation period has expired. If you see this message contact site administrator.");
                return false;
            case 3:
            case 4:
                showMessage("No valid license key for current DNS/IP address specified. If you see this message contact site administrator.");
                return false;
            case 5:
                showMessage("The site you download from is in the black list of Acme. Visit http://www.acme.example for more information.");
                return false;
            case 6:
                showMessage("The maintenance period has expired. If you see this message contact site administrator.");
                return false;
            default:
                showMessage("Unexpected licensing error. If you see this message contact site administrator.");
                return false;
        }
    }

    public final void initDirectory() {
        currentDirectory = settings.defaultDestinationFolder.getFolder();
    }

    public final void updateButton() {
        // An empty button text means no button, so the button is removed from the panel; otherwise
        // it is added with the current text and enabled state. Adding it again does not duplicate
        // it, because AWT first detaches a component from its current parent.
        if (settings.buttonDownloadText.getValue().length() > 0) {
            actionButton.setText(settings.buttonDownloadText.getValue());
            actionButton.setEnabled(settings.enabled.getValue());
            actionButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
            super.add(actionButton);
        } else {
            super.remove(actionButton);
        }
        super.revalidate();
        super.repaint();
    }

    public final void updateTitle() {
        if (LicenseChecker2.hasActiveLicense(settings.licenseKey.getValue()))
            title = "Acme File Downloader - DEVELOPMENT LICENSE";
        else if (LicenseChecker2.hasPerpetualLicense(settings.licenseKey.getValue()))
            title = "Acme File Downloader - STAGING LICENSE";
    }

    public final void addButtonListener(ActionListener listener) {
        actionButton.addActionListener(listener);
    }

    public final boolean confirmDownload(FileList fileList) {
        String host;
        try {
            // The host comes from the first file's URL, so the list must hold at least one file; a
            // malformed URL falls back to the host of Colors.baseUrl.
            host = new URL(fileList.getFile(0).getUrl()).getHost();
        } catch (MalformedURLException exception) {
            host = Colors.baseUrl.getHost();
        }

        DownloadConfirmationDialog dialog = new DownloadConfirmationDialog(this, settings, host, fileList);
        dialog.setVisible(true);
        return dialog.isConfirmed();
    }

    public final void showCompletionLog(FileList fileList) {
        // Shown only when it is enabled in settings and its text is not empty.
        if (settings.showDownloadCompleteDialog.getValue() && settings.downloadCompleteDialogText.getValue().length() > 0) {
            new DownloadCompleteDialog(this, settings, fileList).setVisible(true);
        }
    }

    public final String chooseDirectory() {
        DirectoryChooser chooser = new DirectoryChooser(this);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Remembers the folder the chooser was browsing, not the picked folder itself, for the
            // next chooser. Cancel returns null and leaves the remembered folder unchanged.
            currentDirectory = chooser.getCurrentDirectory();
            return chooser.getSelectedFile().getAbsolutePath();
        }
        return null;
    }

    public final void onDownloadComplete(String path) {
        // PROMPT asks yes or no before opening, OPEN_FOLDER opens at once, and any other action
        // does nothing.
        if (settings.downloadCompleteAction.getValue() == CompletionAction.PROMPT) {
            JOptionPane pane = new JOptionPane(settings.messageOpenFolderText.getValue(), JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog dialog = pane.createDialog(null, title);
            CenteredDialog.centerOnScreen(dialog, findFrame(this).getGraphicsConfiguration());
            dialog.setVisible(true);
            // The value is null when the dialog is closed without choosing
            Object choice = pane.getValue();
            // Only an explicit Yes opens the path; a No answer is ignored just like a closed
            // dialog.
            if (choice instanceof Integer && ((Integer) choice).intValue() == JOptionPane.YES_OPTION)
                openPath(path);
        } else if (settings.downloadCompleteAction.getValue() == CompletionAction.OPEN_FOLDER)
            openPath(path);
    }

    public final void setButtonEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    public final void showMessage(String message) {
        // Built without a parent, then centered on the screen of the frame holding this panel.
        JDialog dialog = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE).createDialog(null, title);
        CenteredDialog.centerOnScreen(dialog, findFrame(this).getGraphicsConfiguration());
        dialog.setVisible(true);
    }

    protected final Frame getOwnerFrame() {
        return findFrame(this);
    }

    /**
     * Walks up the parent chain to the first Frame; when none is found, as for a panel not yet in
     * a window, it falls back to JOptionPane's shared root frame.
     */
    Frame findFrame(Component component) {
        while(component != null) {
            if (component instanceof Frame)
                return (Frame) component;
            component = component.getParent();
        }
        return JOptionPane.getRootFrame();
    }

    // Opens the path with the platform's file manager
    private static void openPath(String path) {
        // On Windows, start treats its first quoted argument as the window title, so the empty
        // title keeps a quoted path from being taken as one. The Mac uses open, and the other-OS
        // case returns without running anything.
        String[] command = null;
        if (Colors.isWindows)
            command = new String[] {"cmd", "/c", "start", "\"\"", path};
        else if (Colors.isMac)
            command = new String[] {"open", path};
        else if (Colors.isOtherOs)
            return;

        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
        }
    }
}
