package com.lannefen.filedownloader.download;

import java.net.MalformedURLException;

import javax.swing.SwingUtilities;

import com.lannefen.filedownloader.UrlDownloader;
import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.concurrent.BackgroundTask;
import com.lannefen.filedownloader.concurrent.DownloadProgress;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.gui.DownloaderPanel;
import com.lannefen.filedownloader.gui.ProgressDialog;
import com.lannefen.filedownloader.settings.Settings;

/**
 * Reads the list at the FileList URL into the file list in the background. It is the
 * DownloadProgress the fetch drives: setTotal gives the bytes expected (-1 unknown), advance the
 * bytes read, and isStopRequested tells whether Cancel was pressed in the progress dialog.
 */
public final class FileListLoader extends BackgroundTask implements DownloadProgress
{
	private Settings settings;
	private FileList fileList;
	private ProgressDialog dialog;
	private DownloadResult result = DownloadResult.UNEXPECTED_ERROR;

	public FileListLoader(DownloaderPanel panel, Settings settings, FileList fileList)
	{
		this.settings = settings;
		this.fileList = fileList;
		if (settings.showFileListProgressDialog.getValue())
			dialog = new ProgressDialog(panel, settings);
	}

	/**
	 * Runs on the event thread and returns once the list is read or Cancel is pressed.
	 */
	public final DownloadResult load()
	{
		executeAndWait(dialog);
		if (dialog != null && dialog.isCancelled())
		{
			settings.parent.reportError(DownloadError.FILELIST_DOWNLOAD_CANCELLED, "File list download is cancelled by user.", 0, "", settings.fileList.getValue(), 0);
			return DownloadResult.SKIPPED_BY_USER;
		}
		return result;
	}

	protected final void doInBackground()
	{
		try
		{
			result = new UrlDownloader(settings, settings.fileList.getValue()).downloadFileList(fileList, this);
		}
		catch (MalformedURLException e)
		{
			UrlDownloader.logError("Wrong file list URL: " + settings.fileList.getValue(), e);
		}
	}

	// The list is read into the file list as it comes; nothing is left to do here.
	protected final void onPostExecute()
	{
	}

	public final void setTotal(final int total)
	{
		if (dialog != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dialog.setTotal(total);
				}
			});
		}
	}

	public final void advance(final int amount)
	{
		if (dialog != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dialog.advance(amount);
				}
			});
		}
	}

	public final boolean isStopRequested()
	{
		return dialog != null && dialog.isCancelled();
	}

	// The list fetch shows no retry wait.
	public final void setWaiting(boolean waiting)
	{
	}
}
