/*
 * Groups the configurable values as typed setting objects, each built with its default, its bounds
 * where the type has them, and the parameter name it is known by; the setting classes, not this
 * one, enforce bounds and fall back to defaults. Most entries are interface text, and the size,
 * rate and time words feed SettingsFormatter. Options of the enum settings are read by reflection
 * when this object is built.
 */
package com.lannefen.filedownloader.settings;

import com.lannefen.filedownloader.JavaScriptBridge;
import com.lannefen.filedownloader.codes.CompletionAction;
import com.lannefen.filedownloader.codes.ExistingFileAction;
import com.lannefen.filedownloader.codes.SpecialFolder;
import com.lannefen.filedownloader.licensing.LicenseChecker2;

public final class Settings
{
	/**
	 * Public and initially null; nothing in this class assigns it.
	 */
	public JavaScriptBridge parent = null;	
	public String label;
	/**
	 * Created once per Settings instance and never replaced, since the field is final.
	 */
	public final LicenseChecker2 licenseInfo = new LicenseChecker2();
	
	//{{------ settings -------------------------------------------------------------------//
	
	public final ColorSetting backgroundColor = new ColorSetting(0xffffff, "BackgroundColor");
	/**
	 * Minimum length 19 means an empty or shorter key is rejected and the empty default returns;
	 * defaults are stored unchecked, so "" is held here despite the bound.
	 */
	public final StringSetting licenseKey = new StringSetting("", 19, 2000, "LicenseKey");
	public final BooleanSetting enabled = new BooleanSetting(true, "Enabled");
	/**
	 * UrlSetting always applies 0 to 2048 whatever is passed; an accepted value is resolved
	 * against Colors.baseUrl and encoded before the length check.
	 */
	public final UrlSetting fileList = new UrlSetting("", 0, 2048, "FileList");
	public final BooleanSetting processSubfolders = new BooleanSetting(true, "ProcessSubfolders");
	/**
	 * Accepts 1 to 1000 inclusive; "0" or text like "abc" reverts to 3.
	 */
	public final IntSetting reconnectAttemptsCount = new IntSetting(3, 1, 1000, "ReconnectAttemptsCount");
	/**
	 * Accepts 0 to 15,000,000; anything outside restores 3000.
	 */
	public final IntSetting reconnectTimeOut = new IntSetting(3000, 0, 15000000, "ReconnectTimeOut");
	/**
	 * The 1 and 1024 arguments match the bounds FolderSetting always uses; the default is the text
	 * form of SpecialFolder.MyComputer, which getFolder maps to the view's default directory.
	 */
	public final FolderSetting defaultDestinationFolder = new FolderSetting(SpecialFolder.MyComputer, 1, 1024, "DefaultDestinationFolder");
	public final IntSetting timeOut = new IntSetting(0, 0, 1000000, "TimeOut");
	/**
	 * Building this reads CompletionAction's values() via reflection; text picks an option by code
	 * or by case-insensitive name.
	 */
	public final EnumSetting downloadCompleteAction = new EnumSetting(CompletionAction.NONE, "DownloadCompleteAction");
	/**
	 * Options come from ExistingFileAction; unmatched text restores OVERWRITE.
	 */
	public final EnumSetting fileExistsDialogDefaultAction = new EnumSetting(ExistingFileAction.OVERWRITE, "FileExistsDialogDefaultAction");
	/**
	 * Range starts at -1, the default, so -1 is accepted while -2 reverts to it.
	 */
	public final IntSetting fileExistsDialogTimeOut = new IntSetting(-1, -1, 1000000, "FileExistsDialogTimeOut");
	/**
	 * Parsed as true/yes/1/-1 or false/no/0, words in any case; other text gives this default of
	 * false.
	 */
	public final BooleanSetting showFileListProgressDialog = new BooleanSetting(false, "ShowFileListProgressDialog");
	public final BooleanSetting showDownloadCompleteDialog = new BooleanSetting(true, "ShowDownloadCompleteDialog");
	public final BooleanSetting fileListExpanded = new BooleanSetting(false, "FileListExpanded");
	public final BooleanSetting logFileExpanded = new BooleanSetting(false, "LogFileExpanded");
	/**
	 * The constructor does not parse this string; the TimeFormatSetting field initialisers already
	 * match its effect, and setValue reparses any new text, keeping earlier values for keys left
	 * out.
	 */
	public final TimeFormatSetting timeFormat = new TimeFormatSetting("Appearance=Words; PresentDirection=HMS; DigitsFormat=N; HideZero=TRUE", 1, 300, "TimeFormat");
	public final BooleanSetting showProgressDialog = new BooleanSetting(true, "ShowProgressDialog");
	/**
	 * Allows up to 8000 characters; empty is the default and is accepted.
	 */
	public final StringSetting cookie = new StringSetting("", 0, 8000, "Cookie");
	/**
	 * Minimum 0 lets this text be set empty; settings with minimum 1 reject "" and keep their
	 * default instead.
	 */
	public final StringSetting buttonDownloadText = new StringSetting("Download", 0, 100, "ButtonDownloadText");
	/**
	 * Used by SettingsFormatter.formatTime after each hour count; minutes and seconds below follow
	 * the same pattern.
	 */
	public final StringSetting hoursText = new StringSetting("hours", 1, 100, "HoursText");
	public final StringSetting minutesText = new StringSetting("minutes", 1, 100, "MinutesText");
	public final StringSetting secondsText = new StringSetting("seconds", 1, 100, "SecondsText");
	/**
	 * SettingsFormatter.formatSize shows this word for values of 1024 and above and the kilobyte
	 * word below that.
	 */
	public final StringSetting megabytesText = new StringSetting("MB", 1, 100, "MegabytesText");
	public final StringSetting kilobytesText = new StringSetting("KB", 1, 100, "KilobytesText");
	/**
	 * formatRate picks between these two rate words at the same 1024 threshold.
	 */
	public final StringSetting megabyteRateText = new StringSetting("MB/s", 1, 100, "MegabyteRateText");
	public final StringSetting kilobyteRateText = new StringSetting("KB/s", 1, 100, "KilobyteRateText");
	/**
	 * Up to 800 characters; an empty string is accepted.
	 */
	public final StringSetting messageOpenFolderText = new StringSetting("Do you want to open the folder where files are downloaded to?", 0, 800, "MessageOpenFolderText");
	public final StringSetting messageNoFilesToDownloadText = new StringSetting("No files to download", 0, 300, "MessageNoFilesToDownloadText");
	/**
	 * Capped at 100 characters, so a longer remark reverts to this default text.
	 */
	public final StringSetting downloadConfirmationDialogServerNameRemarkText = new StringSetting("You are about to download files from the server", 1, 100, "DownloadConfirmationDialogServerNameRemarkText");
	/**
	 * The "\n" in the default is a real line break stored in the string.
	 */
	public final StringSetting downloadConfirmationDialogText = new StringSetting("To see the list of files which are about to be downloaded, click Show File List button.\nAre you sure you want to start download?", 1, 400, "DownloadConfirmationDialogText");
	public final StringSetting downloadConfirmationDialogOkButtonText = new StringSetting("OK", 1, 100, "DownloadConfirmationDialogOkButtonText");
	public final StringSetting downloadConfirmationDialogCancelButtonText = new StringSetting("Cancel", 1, 100, "DownloadConfirmationDialogCancelButtonText");
	/**
	 * This show button text may be blank, but its hide counterpart below needs at least one
	 * character.
	 */
	public final StringSetting downloadConfirmationDialogShowFileListButtonText = new StringSetting("Show File List >>", 0, 100, "DownloadConfirmationDialogShowFileListButtonText");
	public final StringSetting downloadConfirmationDialogHideFileListButtonText = new StringSetting("Hide File List <<", 1, 100, "DownloadConfirmationDialogHideFileListButtonText");
	public final StringSetting downloadConfirmationDialogCheckAllButtonText = new StringSetting("Check All", 1, 100, "DownloadConfirmationDialogCheckAllButtonText");
	public final StringSetting downloadConfirmationDialogUncheckAllButtonText = new StringSetting("Uncheck All", 1, 100, "DownloadConfirmationDialogUncheckAllButtonText");
	/**
	 * The four list column headings all accept empty text.
	 */
	public final StringSetting downloadConfirmationDialogListUrlText = new StringSetting("URL", 0, 100, "DownloadConfirmationDialogListUrlText");
	public final StringSetting downloadConfirmationDialogListFileNameText = new StringSetting("File Name", 0, 100, "DownloadConfirmationDialogListFileNameText");
	public final StringSetting downloadConfirmationDialogListFileSizeText = new StringSetting("File Size", 0, 100, "DownloadConfirmationDialogListFileSizeText");
	public final StringSetting downloadConfirmationDialogListContentTypeText = new StringSetting("Content-Type", 0, 100, "DownloadConfirmationDialogListContentTypeText");
	/**
	 * Bounds are 0 to 500 characters, unlike the log texts below whose minimum is 1.
	 */
	public final StringSetting downloadCompleteDialogText = new StringSetting("Download has been completed. Click Show Log button to see the log file", 0, 500, "DownloadCompleteDialogText");
	public final StringSetting downloadCompleteDialogOkButtonText = new StringSetting("OK", 1, 100, "DownloadCompleteDialogOkButtonText");
	public final StringSetting downloadCompleteDialogShowLogButtonText = new StringSetting("Show Log >>", 0, 100, "DownloadCompleteDialogShowLogButtonText");
	public final StringSetting downloadCompleteDialogHideLogButtonText = new StringSetting("Hide Log <<", 1, 100, "DownloadCompleteDialogHideLogButtonText");
	public final StringSetting downloadCompleteDialogCopySelectedButtonText = new StringSetting("Copy Selected", 1, 100, "DownloadCompleteDialogCopySelectedButtonText");
	public final StringSetting downloadCompleteDialogCopyAllButtonText = new StringSetting("Copy All", 1, 100, "DownloadCompleteDialogCopyAllButtonText");
	/**
	 * Bracketed tokens such as [FileName] and [Url] are stored verbatim; this class does no
	 * substitution.
	 */
	public final StringSetting logFileSuccessText = new StringSetting("File [FileName] has been downloaded from [Url]", 1, 500, "LogFileSuccessText");
	/**
	 * Up to 500 characters; a longer template reverts to this default with its [Reason] token.
	 */
	public final StringSetting logFileFailedText = new StringSetting("Failed to download file [FileName] from [Url]: [Reason]", 1, 500, "LogFileFailedText");
	/**
	 * The short reason texts from here to logFileCommonErrorText share the 1 to 500 bounds.
	 */
	public final StringSetting logFileSkippedText = new StringSetting("Skipped by user", 1, 500, "LogFileSkippedText");
	public final StringSetting logFileNotFoundText = new StringSetting("Resource not found", 1, 500, "LogFileNotFoundText");
	public final StringSetting logFileForbiddenText = new StringSetting("Authorization failed", 1, 500, "LogFileForbiddenText");
	public final StringSetting logFileWrongFileSizeText = new StringSetting("Wrong file size", 1, 500, "LogFileWrongFileSizeText");
	public final StringSetting logFileWrongContentTypeText = new StringSetting("Wrong Content-Type", 1, 500, "LogFileWrongContentTypeText"); 
	public final StringSetting logFileWriteErrorText = new StringSetting("Write file error", 1, 500, "LogFileWriteErrorText");	
	public final StringSetting logFileCommonErrorText = new StringSetting("Download error", 1, 500, "LogFileCommonErrorText");
	
	/**
	 * Up to 400 characters, with the [FileName] token kept as text.
	 */
	public final StringSetting fileExistsDialogText = new StringSetting("The file [FileName] already exists. What you want to do with it?", 1, 400, "FileExistsDialogText");
	public final StringSetting fileExistsDialogOverwriteButtonText = new StringSetting("Overwrite", 1, 100, "FileExistsDialogOverwriteButtonText");
	public final StringSetting fileExistsDialogSkipButtonText = new StringSetting("Skip", 1, 100, "FileExistsDialogSkipButtonText");
	public final StringSetting fileExistsDialogRenameButtonText = new StringSetting("Rename", 1, 100, "FileExistsDialogRenameButtonText");
	public final StringSetting fileExistsDialogApplyToAllText = new StringSetting("Apply to All", 1, 100, "FileExistsDialogApplyToAllText");
	/**
	 * Holds [Current] and [Total] tokens as plain text; up to 800 characters.
	 */
	public final StringSetting fileExistsDialogTimeLeftText = new StringSetting("Time left: [Current] of [Total]", 1, 800, "FileExistsDialogTimeLeftText");
	public final StringSetting fileListProgressDialogText = new StringSetting("Getting file list...", 1, 500, "FileListProgressDialogText");
	public final StringSetting fileListProgressDialogCancelButtonText = new StringSetting("Cancel", 1, 100, "FileListProgressDialogCancelButtonText");
	public final StringSetting progressDialogDataAmountText = new StringSetting("[Current] of [Total]", 1, 100, "ProgressDialogDataAmountText");
	/**
	 * The [Rate] and [TimeLeft] tokens are stored as plain text.
	 */
	public final StringSetting progressDialogDownloadDetailsText = new StringSetting("([Rate], [TimeLeft] left)", 1, 100, "ProgressDialogDownloadDetailsText");
	public final StringSetting progressDialogWaitingForRetryText = new StringSetting("(Error! Waiting for retry...)", 1, 100, "ProgressDialogWaitingForRetryText");
	public final StringSetting progressDialogSkipCurrentButtonText = new StringSetting("Skip Current", 1, 100, "ProgressDialogSkipCurrentButtonText");
	public final StringSetting progressDialogSkipAllButtonText = new StringSetting("Skip All", 1, 100, "ProgressDialogSkipAllButtonText");	
	
	/**
	 * The listener settings all default to empty and accept 0 to 512 characters; no format check
	 * is applied.
	 */
	public final StringSetting initCompleteListener = new StringSetting("", 0, 512, "InitCompleteListener");
	public final StringSetting downloadCompleteListener = new StringSetting("", 0, 512, "DownloadCompleteListener");
	public final StringSetting downloadItemCompleteListener = new StringSetting("", 0, 512, "DownloadItemCompleteListener");
	public final StringSetting downloadStepListener = new StringSetting("", 0, 512, "DownloadStepListener");
	public final StringSetting downloadFileCountChangeListener = new StringSetting("", 0, 512, "DownloadFileCountChangeListener");	
	public final StringSetting errorListener = new StringSetting("", 0, 512, "ErrorListener");
	public final StringSetting progressListener = new StringSetting("", 0, 512, "ProgressListener");
	
	//}}------- settings -------------------------------------------------------------//
}
