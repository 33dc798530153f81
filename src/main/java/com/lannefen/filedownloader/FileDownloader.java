/*
 * Hosts the downloader as a Swing applet and lets the embedding page configure and drive it
 * through public methods. init copies each applet parameter into the shared Settings object and
 * builds the panel through GuiLauncher. It then creates the DownloadController over that panel and
 * the same Settings, and finally signals init completion through the bridge stored in settings.
 * Most other public methods read or write one Settings entry, and a few also refresh the panel.
 * The download, add-file, default-folder and access-check operations run inside
 * AccessController.doPrivileged. Methods that touch downloaderPanel or downloadManager need init
 * to have finished successfully, because both fields stay null otherwise.
 */
package com.lannefen.filedownloader;

import java.security.AccessController;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.html.parser.ParserDelegator;

import com.lannefen.filedownloader.gui.DownloaderPanel;
import com.lannefen.filedownloader.settings.Settings;

/**
 * Being final, no subclass can replace these entry points. Each public setX(String) is named after
 * a setting that init also fills from an applet parameter, so a page can configure a value at load
 * time or change it later.
 */
public final class FileDownloader extends JApplet
{
  /**
   * One Settings instance per applet, passed by reference to both the DownloaderPanel and
   * DownloadController constructors. The setters below write into this same object after
   * construction. Only the enabled flag, license key and button text setters also ask the panel to
   * refresh.
   */
  protected Settings settings = new Settings();

  /**
   * Null until the end of a successful init. The file-list, remove, clear and skip methods below
   * dereference it without a check, so calling them earlier throws NullPointerException.
   */
  DownloadController downloadManager;
  /**
   * Assigned in createGui and read by init right after the GUI launcher returns. It stays null if
   * createGui throws before the assignment, and init uses that null to decide whether to build the
   * controller.
   */
  DownloaderPanel downloaderPanel;

  /**
   * The order of steps matters. The document base and the bridge are set first, then every
   * parameter is copied into settings, and only then is the GUI built, so the panel is constructed
   * with settings already populated. The controller comes last, and the init-complete notification
   * is sent only after both the panel and the controller exist.
   */
  @Override
  public final void init()
  {
    // Instantiated only to initialize the HTML parser
    new ParserDelegator();

    // The try covers everything after the parser warm-up. An exception from any parameter's
    // setValue, from GUI construction or from the controller jumps to the single catch below. One
    // bad setting therefore skips all later settings, the GUI and the controller.
    try
    {
      // Stored in a static field of Colors, so it is shared by all code using that class in this
      // class loader, not tied to this applet instance. It is assigned before any setting receives
      // its value.
      Colors.baseUrl = super.getDocumentBase();

      // Attached before the listener parameters are read. init later calls callInitComplete on
      // this same object, so it must be in place before that final step.
      settings.parent = new JavaScriptBridge(this);

      // Only printed to the Java console. A literal .0 is appended, so a version of 2.5 prints as
      // 2.5.0, while getVersion returns the value without the suffix.
      String versionText = "Lannefen File Downloader version: " + VersionInfo.version + ".0";
      System.out.println(versionText);
      // Reuses the same local for the build-date line; nothing else reads it afterwards.
      versionText = "Lannefen File Downloader build date: " + VersionInfo.getBuildDate();
      System.out.println(versionText);

      // downloader is only an alias for this. Every line below follows one pattern: ask the applet
      // for the parameter whose name the setting carries, and pass the text to that setting's
      // setValue(String). Applet.getParameter returns null for a parameter the page did not
      // supply.
      FileDownloader downloader = this;
      // The background color has a getter, returning its hex form, but no setter in this class, so
      // the applet parameter is the only place here that sets it.
      downloader.settings.backgroundColor.setValue(super.getParameter(downloader.settings.backgroundColor.parameterName));

      // setLicenseKey also refreshes the panel title, but the panel does not exist yet at this
      // point, so only the setting is written.
      downloader.settings.licenseKey.setValue(super.getParameter(downloader.settings.licenseKey.parameterName));

      // Read as text here. At run time both setEnabled overloads update this flag and then refresh
      // the panel's button.
      downloader.settings.enabled.setValue(super.getParameter(downloader.settings.enabled.parameterName));

      downloader.settings.fileList.setValue(super.getParameter(downloader.settings.fileList.parameterName));

      downloader.settings.processSubfolders.setValue(super.getParameter(downloader.settings.processSubfolders.parameterName));

      // Numeric settings such as the reconnect count and the time-outs receive raw text here. The
      // int overloads of their public setters pass the number without the text form.
      downloader.settings.reconnectAttemptsCount.setValue(super.getParameter(downloader.settings.reconnectAttemptsCount.parameterName));

      downloader.settings.reconnectTimeOut.setValue(super.getParameter(downloader.settings.reconnectTimeOut.parameterName));

      // Set directly from the parameter here, whereas the public setDefaultDestinationFolder goes
      // through a privileged action instead of writing the setting itself.
      downloader.settings.defaultDestinationFolder.setValue(super.getParameter(downloader.settings.defaultDestinationFolder.parameterName));

      downloader.settings.timeOut.setValue(super.getParameter(downloader.settings.timeOut.parameterName));

      // This setting and the file-exists default action below are exposed by their getters through
      // getValueName rather than getValue, so scripts receive a string form.
      downloader.settings.downloadCompleteAction.setValue(super.getParameter(downloader.settings.downloadCompleteAction.parameterName));

      downloader.settings.fileExistsDialogDefaultAction.setValue(super.getParameter(downloader.settings.fileExistsDialogDefaultAction.parameterName));

      downloader.settings.fileExistsDialogTimeOut.setValue(super.getParameter(downloader.settings.fileExistsDialogTimeOut.parameterName));

      downloader.settings.showFileListProgressDialog.setValue(super.getParameter(downloader.settings.showFileListProgressDialog.parameterName));

      downloader.settings.showDownloadCompleteDialog.setValue(super.getParameter(downloader.settings.showDownloadCompleteDialog.parameterName));

      // The two expanded flags are plain booleans with text and boolean setters like the other
      // flags.
      downloader.settings.fileListExpanded.setValue(super.getParameter(downloader.settings.fileListExpanded.parameterName));

      downloader.settings.logFileExpanded.setValue(super.getParameter(downloader.settings.logFileExpanded.parameterName));

      downloader.settings.timeFormat.setValue(super.getParameter(downloader.settings.timeFormat.parameterName));

      downloader.settings.showProgressDialog.setValue(super.getParameter(downloader.settings.showProgressDialog.parameterName));

      downloader.settings.cookie.setValue(super.getParameter(downloader.settings.cookie.parameterName));

      // From here through the progress dialog texts, each line fills a display string. None of
      // them triggers a panel refresh, because the panel is created only after all parameters are
      // read.
      downloader.settings.buttonDownloadText.setValue(super.getParameter(downloader.settings.buttonDownloadText.parameterName));

      downloader.settings.hoursText.setValue(super.getParameter(downloader.settings.hoursText.parameterName));

      downloader.settings.minutesText.setValue(super.getParameter(downloader.settings.minutesText.parameterName));

      downloader.settings.secondsText.setValue(super.getParameter(downloader.settings.secondsText.parameterName));

      downloader.settings.megabytesText.setValue(super.getParameter(downloader.settings.megabytesText.parameterName));

      downloader.settings.kilobytesText.setValue(super.getParameter(downloader.settings.kilobytesText.parameterName));

      downloader.settings.megabyteRateText.setValue(super.getParameter(downloader.settings.megabyteRateText.parameterName));

      downloader.settings.kilobyteRateText.setValue(super.getParameter(downloader.settings.kilobyteRateText.parameterName));

      downloader.settings.messageOpenFolderText.setValue(super.getParameter(downloader.settings.messageOpenFolderText.parameterName));

      downloader.settings.messageNoFilesToDownloadText.setValue(super.getParameter(downloader.settings.messageNoFilesToDownloadText.parameterName));

      downloader.settings.downloadConfirmationDialogText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogText.parameterName));

      downloader.settings.downloadConfirmationDialogServerNameRemarkText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogServerNameRemarkText.parameterName));

      downloader.settings.downloadConfirmationDialogOkButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogOkButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogCancelButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogCancelButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogShowFileListButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogShowFileListButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogHideFileListButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogHideFileListButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogCheckAllButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogCheckAllButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogUncheckAllButtonText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogUncheckAllButtonText.parameterName));

      downloader.settings.downloadConfirmationDialogListUrlText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogListUrlText.parameterName));

      downloader.settings.downloadConfirmationDialogListFileNameText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogListFileNameText.parameterName));

      downloader.settings.downloadConfirmationDialogListFileSizeText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogListFileSizeText.parameterName));

      downloader.settings.downloadConfirmationDialogListContentTypeText.setValue(super.getParameter(downloader.settings.downloadConfirmationDialogListContentTypeText.parameterName));

      downloader.settings.downloadCompleteDialogText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogText.parameterName));

      downloader.settings.downloadCompleteDialogOkButtonText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogOkButtonText.parameterName));

      downloader.settings.downloadCompleteDialogShowLogButtonText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogShowLogButtonText.parameterName));

      downloader.settings.downloadCompleteDialogHideLogButtonText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogHideLogButtonText.parameterName));

      downloader.settings.downloadCompleteDialogCopySelectedButtonText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogCopySelectedButtonText.parameterName));

      downloader.settings.downloadCompleteDialogCopyAllButtonText.setValue(super.getParameter(downloader.settings.downloadCompleteDialogCopyAllButtonText.parameterName));

      downloader.settings.logFileCommonErrorText.setValue(super.getParameter(downloader.settings.logFileCommonErrorText.parameterName));

      downloader.settings.logFileFailedText.setValue(super.getParameter(downloader.settings.logFileFailedText.parameterName));

      downloader.settings.logFileForbiddenText.setValue(super.getParameter(downloader.settings.logFileForbiddenText.parameterName));

      downloader.settings.logFileNotFoundText.setValue(super.getParameter(downloader.settings.logFileNotFoundText.parameterName));

      downloader.settings.logFileSkippedText.setValue(super.getParameter(downloader.settings.logFileSkippedText.parameterName));

      downloader.settings.logFileSuccessText.setValue(super.getParameter(downloader.settings.logFileSuccessText.parameterName));

      downloader.settings.logFileWriteErrorText.setValue(super.getParameter(downloader.settings.logFileWriteErrorText.parameterName));

      downloader.settings.logFileWrongContentTypeText.setValue(super.getParameter(downloader.settings.logFileWrongContentTypeText.parameterName));

      downloader.settings.logFileWrongFileSizeText.setValue(super.getParameter(downloader.settings.logFileWrongFileSizeText.parameterName));

      downloader.settings.fileExistsDialogApplyToAllText.setValue(super.getParameter(downloader.settings.fileExistsDialogApplyToAllText.parameterName));

      downloader.settings.fileExistsDialogOverwriteButtonText.setValue(super.getParameter(downloader.settings.fileExistsDialogOverwriteButtonText.parameterName));

      downloader.settings.fileExistsDialogRenameButtonText.setValue(super.getParameter(downloader.settings.fileExistsDialogRenameButtonText.parameterName));

      downloader.settings.fileExistsDialogSkipButtonText.setValue(super.getParameter(downloader.settings.fileExistsDialogSkipButtonText.parameterName));

      downloader.settings.fileExistsDialogText.setValue(super.getParameter(downloader.settings.fileExistsDialogText.parameterName));

      downloader.settings.fileExistsDialogTimeLeftText.setValue(super.getParameter(downloader.settings.fileExistsDialogTimeLeftText.parameterName));

      downloader.settings.fileListProgressDialogText.setValue(super.getParameter(downloader.settings.fileListProgressDialogText.parameterName));

      downloader.settings.fileListProgressDialogCancelButtonText.setValue(super.getParameter(downloader.settings.fileListProgressDialogCancelButtonText.parameterName));

      downloader.settings.progressDialogDataAmountText.setValue(super.getParameter(downloader.settings.progressDialogDataAmountText.parameterName));

      downloader.settings.progressDialogDownloadDetailsText.setValue(super.getParameter(downloader.settings.progressDialogDownloadDetailsText.parameterName));

      downloader.settings.progressDialogWaitingForRetryText.setValue(super.getParameter(downloader.settings.progressDialogWaitingForRetryText.parameterName));

      downloader.settings.progressDialogSkipAllButtonText.setValue(super.getParameter(downloader.settings.progressDialogSkipAllButtonText.parameterName));

      downloader.settings.progressDialogSkipCurrentButtonText.setValue(super.getParameter(downloader.settings.progressDialogSkipCurrentButtonText.parameterName));

      // The seven listener settings are read last and stored as strings. The init-complete one is
      // relevant during init itself, since its notification is sent at the end of this method.
      downloader.settings.initCompleteListener.setValue(super.getParameter(downloader.settings.initCompleteListener.parameterName));

      downloader.settings.downloadCompleteListener.setValue(super.getParameter(downloader.settings.downloadCompleteListener.parameterName));

      downloader.settings.downloadItemCompleteListener.setValue(super.getParameter(downloader.settings.downloadItemCompleteListener.parameterName));

      downloader.settings.downloadStepListener.setValue(super.getParameter(downloader.settings.downloadStepListener.parameterName));

      downloader.settings.downloadFileCountChangeListener.setValue(super.getParameter(downloader.settings.downloadFileCountChangeListener.parameterName));

      downloader.settings.errorListener.setValue(super.getParameter(downloader.settings.errorListener.parameterName));

      downloader.settings.progressListener.setValue(super.getParameter(downloader.settings.progressListener.parameterName));

      // invokeAndWait runs GuiLauncher on the event dispatch thread and blocks this thread until
      // it finishes, so downloaderPanel is settled when it is checked next. An exception thrown
      // inside the launcher reaches the catch below wrapped in an InvocationTargetException.
      SwingUtilities.invokeAndWait(new GuiLauncher(this));

      // The panel can still be null here if the launcher returned without assigning it. In that
      // case no controller is built, no init-complete notification is sent, and the methods that
      // use either field will throw.
      if (downloaderPanel != null)
      {
        // The controller gets the same panel and settings objects. Creating it only now means it
        // starts after every parameter has been applied.
        downloadManager = new DownloadController(downloaderPanel, settings);
        // Sent last, so a page reacting to init completion can immediately call any method here,
        // including those that dereference downloadManager.
        settings.parent.callInitComplete();
      }
    }
    catch (Exception ex)
    {
      // Failures are only logged. init returns normally, leaving the applet loaded with whatever
      // fields were set before the exception.
      UrlDownloader.logError("Unable to create File Downloader applet", ex);
    }
  }

  /**
   * Switches to the platform look and feel before creating any component, so the panel is built
   * with it, then adds the panel to the content pane. The declared exceptions are those
   * UIManager.setLookAndFeel can throw, and they are left to the caller. If that call fails, no
   * panel is created.
   */
  final void createGui() throws ClassNotFoundException, IllegalAccessException, InstantiationException, UnsupportedLookAndFeelException
  {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    downloaderPanel = new DownloaderPanel(settings);
    getContentPane().add(downloaderPanel);
  }

  /**
   * Overrides Component.setEnabled. It stores the flag in settings rather than in the component's
   * own enabled state, then refreshes the panel's button, so it requires the panel to exist.
   */
  @Override
  public final void setEnabled(boolean enabled)
  {
    settings.enabled.setValue(enabled);
    downloaderPanel.updateButton();
  }

  /**
   * Returns the setting's hex string form rather than a color object, the only getter here that
   * uses getHexValue.
   */
  public final String getBackgroundColor()
  {
    return settings.backgroundColor.getHexValue();
  }

  public final String getLicenseKey()
  {
    return settings.licenseKey.getValue();
  }

  /**
   * Unlike most setters, this one also refreshes the panel title, so it depends on init having
   * created the panel.
   */
  public final void setLicenseKey(String value)
  {
    settings.licenseKey.setValue(value);
    downloaderPanel.updateTitle();
  }

  /**
   * Primitive boolean form of the same flag that both setEnabled overloads write.
   */
  public final boolean getEnabled()
  {
    return settings.enabled.getValue();
  }

  /**
   * Text form of setEnabled, with the same store-then-refresh steps as the boolean overload.
   */
  public final void setEnabled(String value)
  {
    settings.enabled.setValue(value);
    downloaderPanel.updateButton();
  }

  public final String getFileList()
  {
    return settings.fileList.getValue();
  }

  public final void setFileList(String value)
  {
    settings.fileList.setValue(value);
  }

  /**
   * Declared to return a boxed Boolean, while the other flag getters in this class return
   * primitive boolean.
   */
  public final Boolean getProcessSubfolders()
  {
    return settings.processSubfolders.getValue();
  }

  /**
   * Each typed setting from here on has two setters: one taking text, as an applet parameter would
   * supply it, and one taking the native type. Both write the same setting, and neither refreshes
   * the panel.
   */
  public final void setProcessSubfolders(String value)
  {
    settings.processSubfolders.setValue(value);
  }

  public final void setProcessSubfolders(boolean value)
  {
    settings.processSubfolders.setValue(value);
  }

  /**
   * The count is returned as a plain int from the setting.
   */
  public final int getReconnectAttemptsCount()
  {
    return settings.reconnectAttemptsCount.getValue();
  }

  public final void setReconnectAttemptsCount(String reconnectAttemptsCount)
  {
    settings.reconnectAttemptsCount.setValue(reconnectAttemptsCount);
  }

  public final void setReconnectAttemptsCount(int reconnectAttemptsCount)
  {
    settings.reconnectAttemptsCount.setValue(reconnectAttemptsCount);
  }

  /**
   * The reconnect time-out has the same String and int setter pair as the count above.
   */
  public final int getReconnectTimeOut()
  {
    return settings.reconnectTimeOut.getValue();
  }

  public final void setReconnectTimeOut(String reconnectTimeOut)
  {
    settings.reconnectTimeOut.setValue(reconnectTimeOut);
  }

  public final void setReconnectTimeOut(int reconnectTimeOut)
  {
    settings.reconnectTimeOut.setValue(reconnectTimeOut);
  }

  public final String getDefaultDestinationFolder()
  {
    return settings.defaultDestinationFolder.getValue();
  }

  /**
   * The only setter here that runs through AccessController.doPrivileged. The work is delegated to
   * SetDefaultFolderAction and runs with this applet's own permissions, so permission checks
   * inside it do not consider the less privileged caller frames. The getter above reads the
   * setting directly.
   */
  public final void setDefaultDestinationFolder(String value)
  {
    AccessController.doPrivileged(new SetDefaultFolderAction(this, value));
  }

  /**
   * Plain int read of the time-out, with String and int setters following.
   */
  public final int getTimeOut()
  {
    return settings.timeOut.getValue();
  }

  public final void setTimeOut(String value)
  {
    settings.timeOut.setValue(value);
  }

  public final void setTimeOut(int value)
  {
    settings.timeOut.setValue(value);
  }

  /**
   * Returns getValueName, so the page receives a name string rather than the setting's internal
   * value.
   */
  public final String getDownloadCompleteAction()
  {
    return settings.downloadCompleteAction.getValueName();
  }

  public final void setDownloadCompleteAction(String value)
  {
    settings.downloadCompleteAction.setValue(value);
  }

  /**
   * Same getValueName pattern as the download-complete action above.
   */
  public final String getFileExistsDialogDefaultAction()
  {
    return settings.fileExistsDialogDefaultAction.getValueName();
  }

  public final void setFileExistsDialogDefaultAction(String value)
  {
    settings.fileExistsDialogDefaultAction.setValue(value);
  }

  /**
   * Int read of the file-exists dialog time-out, with a String and an int setter.
   */
  public final int getFileExistsDialogTimeOut()
  {
    return settings.fileExistsDialogTimeOut.getValue();
  }

  public final void setFileExistsDialogTimeOut(String value)
  {
    settings.fileExistsDialogTimeOut.setValue(value);
  }

  public final void setFileExistsDialogTimeOut(int value)
  {
    settings.fileExistsDialogTimeOut.setValue(value);
  }

  public final boolean getShowFileListProgressDialog()
  {
    return settings.showFileListProgressDialog.getValue();
  }

  public final void setShowFileListProgressDialog(String value)
  {
    settings.showFileListProgressDialog.setValue(value);
  }

  public final void setShowFileListProgressDialog(boolean value)
  {
    settings.showFileListProgressDialog.setValue(value);
  }

  public final boolean getShowDownloadCompleteDialog()
  {
    return settings.showDownloadCompleteDialog.getValue();
  }

  public final void setShowDownloadCompleteDialog(String value)
  {
    settings.showDownloadCompleteDialog.setValue(value);
  }

  public final void setShowDownloadCompleteDialog(boolean value)
  {
    settings.showDownloadCompleteDialog.setValue(value);
  }

  public final boolean getFileListExpanded()
  {
    return settings.fileListExpanded.getValue();
  }

  public final void setFileListExpanded(String value)
  {
    settings.fileListExpanded.setValue(value);
  }

  public final void setFileListExpanded(boolean value)
  {
    settings.fileListExpanded.setValue(value);
  }

  public final boolean getLogFileExpanded()
  {
    return settings.logFileExpanded.getValue();
  }

  public final void setLogFileExpanded(String value)
  {
    settings.logFileExpanded.setValue(value);
  }

  public final void setLogFileExpanded(boolean value)
  {
    settings.logFileExpanded.setValue(value);
  }

  /**
   * The time format is held and returned as a plain string, with a single String setter.
   */
  public final String getTimeFormat()
  {
    return settings.timeFormat.getValue();
  }

  public final void setTimeFormat(String value)
  {
    settings.timeFormat.setValue(value);
  }

  public final boolean getShowProgressDialog()
  {
    return settings.showProgressDialog.getValue();
  }

  public final void setShowProgressDialog(String value)
  {
    settings.showProgressDialog.setValue(value);
  }

  public final void setShowProgressDialog(boolean value)
  {
    settings.showProgressDialog.setValue(value);
  }

  /**
   * Returns the cookie exactly as stored in settings; the single setter takes a String.
   */
  public final String getCookie()
  {
    return settings.cookie.getValue();
  }

  public final void setCookie(String value)
  {
    settings.cookie.setValue(value);
  }

  /**
   * Returns VersionInfo.version without the .0 suffix that init prints.
   */
  public final String getVersion()
  {
    return VersionInfo.version;
  }

  /**
   * Reads the java.version system property and substitutes an empty string when it is null, so
   * this method never returns null.
   */
  public final String getJreVersion()
  {
    String version = System.getProperty("java.version");
    if (version == null)
    {
      version = "";
    }

    return version;
  }

  /**
   * This and the four per-index queries below forward to the controller and need a successful
   * init. Handling of out-of-range indexes is left to DownloadController.
   */
  public final int getDownloadFileCount()
  {
    return downloadManager.getFileCount();
  }

  public final String getDownloadFileUrl(int index)
  {
    return downloadManager.getUrl(index);
  }

  /**
   * Named for a file name, but returns what the controller reports as the entry's local path.
   */
  public final String getDownloadFileName(int index)
  {
    return downloadManager.getLocalPath(index);
  }

  public final String getDownloadFileMimeType(int index)
  {
    return downloadManager.getMimeType(index);
  }

  /**
   * The size comes back as a long from the controller, while DownloadFileAdd accepts it as a
   * String.
   */
  public final long getDownloadFileSize(int index)
  {
    return downloadManager.getFileSize(index);
  }

  public final String getButtonDownloadText()
  {
    return settings.buttonDownloadText.getValue();
  }

  /**
   * Besides storing the label, asks the panel to refresh its button so the change shows. This
   * requires the panel to exist.
   */
  public final void setButtonDownloadText(String value)
  {
    settings.buttonDownloadText.setValue(value);
    downloaderPanel.updateButton();
  }

  /**
   * The text setters from here down only store the string in settings. No panel refresh is
   * triggered by these calls.
   */
  public final String getHoursText()
  {
    return settings.hoursText.getValue();
  }

  public final void setHoursText(String value)
  {
    settings.hoursText.setValue(value);
  }

  public final String getMinutesText()
  {
    return settings.minutesText.getValue();
  }

  public final void setMinutesText(String value)
  {
    settings.minutesText.setValue(value);
  }

  public final String getSecondsText()
  {
    return settings.secondsText.getValue();
  }

  public final void setSecondsText(String value)
  {
    settings.secondsText.setValue(value);
  }

  public final String getMegabytesText()
  {
    return settings.megabytesText.getValue();
  }

  public final void setMegabytesText(String value)
  {
    settings.megabytesText.setValue(value);
  }

  public final String getKilobytesText()
  {
    return settings.kilobytesText.getValue();
  }

  public final void setKilobytesText(String value)
  {
    settings.kilobytesText.setValue(value);
  }

  public final String getMegabyteRateText()
  {
    return settings.megabyteRateText.getValue();
  }

  public final void setMegabyteRateText(String value)
  {
    settings.megabyteRateText.setValue(value);
  }

  public final String getKilobyteRateText()
  {
    return settings.kilobyteRateText.getValue();
  }

  public final void setKilobyteRateText(String value)
  {
    settings.kilobyteRateText.setValue(value);
  }

  public final String getMessageOpenFolderText()
  {
    return settings.messageOpenFolderText.getValue();
  }

  public final void setMessageOpenFolderText(String value)
  {
    settings.messageOpenFolderText.setValue(value);
  }

  public final String getMessageNoFilesToDownloadText()
  {
    return settings.messageNoFilesToDownloadText.getValue();
  }

  public final void setMessageNoFilesToDownloadText(String value)
  {
    settings.messageNoFilesToDownloadText.setValue(value);
  }

  /**
   * The server-name remark has its own text, separate from the main confirmation dialog text
   * below.
   */
  public final String getDownloadConfirmationDialogServerNameRemarkText()
  {
    return settings.downloadConfirmationDialogServerNameRemarkText.getValue();
  }

  public final void setDownloadConfirmationDialogServerNameRemarkText(String value)
  {
    settings.downloadConfirmationDialogServerNameRemarkText.setValue(value);
  }

  public final String getDownloadConfirmationDialogText()
  {
    return settings.downloadConfirmationDialogText.getValue();
  }

  public final void setDownloadConfirmationDialogText(String value)
  {
    settings.downloadConfirmationDialogText.setValue(value);
  }

  /**
   * The confirmation dialog button and column labels that follow each follow the same plain
   * get/set pattern.
   */
  public final String getDownloadConfirmationDialogOkButtonText()
  {
    return settings.downloadConfirmationDialogOkButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogOkButtonText(String value)
  {
    settings.downloadConfirmationDialogOkButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogCancelButtonText()
  {
    return settings.downloadConfirmationDialogCancelButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogCancelButtonText(String value)
  {
    settings.downloadConfirmationDialogCancelButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogShowFileListButtonText()
  {
    return settings.downloadConfirmationDialogShowFileListButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogShowFileListButtonText(String value)
  {
    settings.downloadConfirmationDialogShowFileListButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogHideFileListButtonText()
  {
    return settings.downloadConfirmationDialogHideFileListButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogHideFileListButtonText(String value)
  {
    settings.downloadConfirmationDialogHideFileListButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogCheckAllButtonText()
  {
    return settings.downloadConfirmationDialogCheckAllButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogCheckAllButtonText(String value)
  {
    settings.downloadConfirmationDialogCheckAllButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogUncheckAllButtonText()
  {
    return settings.downloadConfirmationDialogUncheckAllButtonText.getValue();
  }

  public final void setDownloadConfirmationDialogUncheckAllButtonText(String value)
  {
    settings.downloadConfirmationDialogUncheckAllButtonText.setValue(value);
  }

  public final String getDownloadConfirmationDialogListUrlText()
  {
    return settings.downloadConfirmationDialogListUrlText.getValue();
  }

  public final void setDownloadConfirmationDialogListUrlText(String value)
  {
    settings.downloadConfirmationDialogListUrlText.setValue(value);
  }

  public final String getDownloadConfirmationDialogListFileNameText()
  {
    return settings.downloadConfirmationDialogListFileNameText.getValue();
  }

  public final void setDownloadConfirmationDialogListFileNameText(String value)
  {
    settings.downloadConfirmationDialogListFileNameText.setValue(value);
  }

  public final String getDownloadConfirmationDialogListFileSizeText()
  {
    return settings.downloadConfirmationDialogListFileSizeText.getValue();
  }

  public final void setDownloadConfirmationDialogListFileSizeText(String value)
  {
    settings.downloadConfirmationDialogListFileSizeText.setValue(value);
  }

  public final String getDownloadConfirmationDialogListContentTypeText()
  {
    return settings.downloadConfirmationDialogListContentTypeText.getValue();
  }

  public final void setDownloadConfirmationDialogListContentTypeText(String value)
  {
    settings.downloadConfirmationDialogListContentTypeText.setValue(value);
  }

  /**
   * The download-complete dialog texts below are stored the same way as the confirmation dialog
   * texts.
   */
  public final String getDownloadCompleteDialogText()
  {
    return settings.downloadCompleteDialogText.getValue();
  }

  public final void setDownloadCompleteDialogText(String value)
  {
    settings.downloadCompleteDialogText.setValue(value);
  }

  public final String getDownloadCompleteDialogOkButtonText()
  {
    return settings.downloadCompleteDialogOkButtonText.getValue();
  }

  public final void setDownloadCompleteDialogOkButtonText(String value)
  {
    settings.downloadCompleteDialogOkButtonText.setValue(value);
  }

  public final String getDownloadCompleteDialogShowLogButtonText()
  {
    return settings.downloadCompleteDialogShowLogButtonText.getValue();
  }

  public final void setDownloadCompleteDialogShowLogButtonText(String value)
  {
    settings.downloadCompleteDialogShowLogButtonText.setValue(value);
  }

  public final String getDownloadCompleteDialogHideLogButtonText()
  {
    return settings.downloadCompleteDialogHideLogButtonText.getValue();
  }

  public final void setDownloadCompleteDialogHideLogButtonText(String value)
  {
    settings.downloadCompleteDialogHideLogButtonText.setValue(value);
  }

  public final String getDownloadCompleteDialogCopySelectedButtonText()
  {
    return settings.downloadCompleteDialogCopySelectedButtonText.getValue();
  }

  public final void setDownloadCompleteDialogCopySelectedButtonText(String value)
  {
    settings.downloadCompleteDialogCopySelectedButtonText.setValue(value);
  }

  public final String getDownloadCompleteDialogCopyAllButtonText()
  {
    return settings.downloadCompleteDialogCopyAllButtonText.getValue();
  }

  public final void setDownloadCompleteDialogCopyAllButtonText(String value)
  {
    settings.downloadCompleteDialogCopyAllButtonText.setValue(value);
  }

  /**
   * The log texts below are separate strings for the success, failure, skip and error outcomes.
   * Each has a single String setter.
   */
  public final String getLogFileSuccessText()
  {
    return settings.logFileSuccessText.getValue();
  }

  public final void setLogFileSuccessText(String value)
  {
    settings.logFileSuccessText.setValue(value);
  }

  public final String getLogFileFailedText()
  {
    return settings.logFileFailedText.getValue();
  }

  public final void setLogFileFailedText(String value)
  {
    settings.logFileFailedText.setValue(value);
  }

  public final String getLogFileSkippedText()
  {
    return settings.logFileSkippedText.getValue();
  }

  public final void setLogFileSkippedText(String value)
  {
    settings.logFileSkippedText.setValue(value);
  }

  public final String getLogFileNotFoundText()
  {
    return settings.logFileNotFoundText.getValue();
  }

  public final void setLogFileNotFoundText(String value)
  {
    settings.logFileNotFoundText.setValue(value);
  }

  public final String getLogFileForbiddenText()
  {
    return settings.logFileForbiddenText.getValue();
  }

  public final void setLogFileForbiddenText(String value)
  {
    settings.logFileForbiddenText.setValue(value);
  }

  public final String getLogFileWrongFileSizeText()
  {
    return settings.logFileWrongFileSizeText.getValue();
  }

  public final void setLogFileWrongFileSizeText(String value)
  {
    settings.logFileWrongFileSizeText.setValue(value);
  }

  public final String getLogFileWrongContentTypeText()
  {
    return settings.logFileWrongContentTypeText.getValue();
  }

  public final void setLogFileWrongContentTypeText(String value)
  {
    settings.logFileWrongContentTypeText.setValue(value);
  }

  public final String getLogFileWriteErrorText()
  {
    return settings.logFileWriteErrorText.getValue();
  }

  public final void setLogFileWriteErrorText(String value)
  {
    settings.logFileWriteErrorText.setValue(value);
  }

  public final String getLogFileCommonErrorText()
  {
    return settings.logFileCommonErrorText.getValue();
  }

  public final void setLogFileCommonErrorText(String value)
  {
    settings.logFileCommonErrorText.setValue(value);
  }

  /**
   * The file-exists dialog texts below are stored here. The dialog's default action and time-out
   * are the separately typed settings above.
   */
  public final String getFileExistsDialogText()
  {
    return settings.fileExistsDialogText.getValue();
  }

  public final void setFileExistsDialogText(String value)
  {
    settings.fileExistsDialogText.setValue(value);
  }

  public final String getFileExistsDialogOverwriteButtonText()
  {
    return settings.fileExistsDialogOverwriteButtonText.getValue();
  }

  public final void setFileExistsDialogOverwriteButtonText(String value)
  {
    settings.fileExistsDialogOverwriteButtonText.setValue(value);
  }

  public final String getFileExistsDialogSkipButtonText()
  {
    return settings.fileExistsDialogSkipButtonText.getValue();
  }

  public final void setFileExistsDialogSkipButtonText(String value)
  {
    settings.fileExistsDialogSkipButtonText.setValue(value);
  }

  public final String getFileExistsDialogRenameButtonText()
  {
    return settings.fileExistsDialogRenameButtonText.getValue();
  }

  public final void setFileExistsDialogRenameButtonText(String value)
  {
    settings.fileExistsDialogRenameButtonText.setValue(value);
  }

  public final String getFileExistsDialogApplyToAllText()
  {
    return settings.fileExistsDialogApplyToAllText.getValue();
  }

  public final void setFileExistsDialogApplyToAllText(String value)
  {
    settings.fileExistsDialogApplyToAllText.setValue(value);
  }

  public final String getFileExistsDialogTimeLeftText()
  {
    return settings.fileExistsDialogTimeLeftText.getValue();
  }

  public final void setFileExistsDialogTimeLeftText(String value)
  {
    settings.fileExistsDialogTimeLeftText.setValue(value);
  }

  public final String getFileListProgressDialogText()
  {
    return settings.fileListProgressDialogText.getValue();
  }

  public final void setFileListProgressDialogText(String value)
  {
    settings.fileListProgressDialogText.setValue(value);
  }

  public final String getFileListProgressDialogCancelButtonText()
  {
    return settings.fileListProgressDialogCancelButtonText.getValue();
  }

  public final void setFileListProgressDialogCancelButtonText(String value)
  {
    settings.fileListProgressDialogCancelButtonText.setValue(value);
  }

  /**
   * The progress dialog texts below follow the same plain get/set pattern.
   */
  public final String getProgressDialogDataAmountText()
  {
    return settings.progressDialogDataAmountText.getValue();
  }

  public final void setProgressDialogDataAmountText(String value)
  {
    settings.progressDialogDataAmountText.setValue(value);
  }

  public final String getProgressDialogDownloadDetailsText()
  {
    return settings.progressDialogDownloadDetailsText.getValue();
  }

  public final void setProgressDialogDownloadDetailsText(String value)
  {
    settings.progressDialogDownloadDetailsText.setValue(value);
  }

  public final String getProgressDialogWaitingForRetryText()
  {
    return settings.progressDialogWaitingForRetryText.getValue();
  }

  public final void setProgressDialogWaitingForRetryText(String value)
  {
    settings.progressDialogWaitingForRetryText.setValue(value);
  }

  public final String getProgressDialogSkipCurrentButtonText()
  {
    return settings.progressDialogSkipCurrentButtonText.getValue();
  }

  public final void setProgressDialogSkipCurrentButtonText(String value)
  {
    settings.progressDialogSkipCurrentButtonText.setValue(value);
  }

  public final String getProgressDialogSkipAllButtonText()
  {
    return settings.progressDialogSkipAllButtonText.getValue();
  }

  public final void setProgressDialogSkipAllButtonText(String value)
  {
    settings.progressDialogSkipAllButtonText.setValue(value);
  }

  /**
   * Changing this after init has no effect on the init-complete notification already sent, because
   * that call is made only at the end of init.
   */
  public final String getInitCompleteListener()
  {
    return settings.initCompleteListener.getValue();
  }

  public final void setInitCompleteListener(String value)
  {
    settings.initCompleteListener.setValue(value);
  }

  public final String getDownloadCompleteListener()
  {
    return settings.downloadCompleteListener.getValue();
  }

  public final void setDownloadCompleteListener(String value)
  {
    settings.downloadCompleteListener.setValue(value);
  }

  public final String getDownloadItemCompleteListener()
  {
    return settings.downloadItemCompleteListener.getValue();
  }

  public final void setDownloadItemCompleteListener(String value)
  {
    settings.downloadItemCompleteListener.setValue(value);
  }

  public final String getDownloadStepListener()
  {
    return settings.downloadStepListener.getValue();
  }

  public final void setDownloadStepListener(String value)
  {
    settings.downloadStepListener.setValue(value);
  }

  public final String getDownloadFileCountChangeListener()
  {
    return settings.downloadFileCountChangeListener.getValue();
  }

  public final void setDownloadFileCountChangeListener(String value)
  {
    settings.downloadFileCountChangeListener.setValue(value);
  }

  public final String getErrorListener()
  {
    return settings.errorListener.getValue();
  }

  public final void setErrorListener(String value)
  {
    settings.errorListener.setValue(value);
  }

  public final String getProgressListener()
  {
    return settings.progressListener.getValue();
  }

  public final void setProgressListener(String value)
  {
    settings.progressListener.setValue(value);
  }

  /**
   * Logs to the console, then runs DownloadAction with this applet's own permissions, so file and
   * network access inside it is not limited by the calling script's frames. The method returns
   * when the action's run returns.
   */
  public final void Download()
  {
    System.out.println("Call the Download method...");
    AccessController.doPrivileged(new DownloadAction(this));
  }

  /**
   * Same console-then-privileged pattern as Download, using DownloadFileListAction.
   */
  public final void DownloadFileList()
  {
    System.out.println("Call the DownloadFileList method...");
    AccessController.doPrivileged(new DownloadFileListAction(this));
  }

  /**
   * All four arguments arrive as strings, including the size. The action's result is cast to
   * Integer and unboxed, so AddFileAction must return a non-null Integer.
   */
  public final int DownloadFileAdd(String url, String localPath, String size, String mimeType)
  {
    System.out.println("Call the DownloadFileAdd method...");
    return ((Integer) AccessController.doPrivileged(new AddFileAction(this, url, localPath, size, mimeType))).intValue();
  }

  /**
   * Unlike the add and download methods, removal, clearing and skipping call the controller
   * directly, without a privileged block. They also need init to have created the controller.
   */
  public final void DownloadFileRemove(int index)
  {
    System.out.println("Call the DownloadFileRemove method...");
    downloadManager.removeFile(index);
  }

  public final void ClearFileList()
  {
    System.out.println("Call the ClearFileList method...");
    downloadManager.clearFiles();
  }

  public final void SkipCurrent()
  {
    System.out.println("Call the SkipCurrent method...");
    downloadManager.skipCurrent();
  }

  public final void SkipAll()
  {
    System.out.println("Call the SkipAll method...");
    downloadManager.skipAll();
  }

  /**
   * Runs HomeDirCheckAction in a privileged block and unboxes its result, so that action must
   * return a non-null Boolean. The check itself is defined by that action.
   */
  public final boolean isFileAccessGranted()
  {
    return ((Boolean) AccessController.doPrivileged(new HomeDirCheckAction(this))).booleanValue();
  }
}
