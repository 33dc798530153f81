package com.lannefen.filedownloader.download;

import java.io.File;

import javax.swing.SwingUtilities;

import com.lannefen.filedownloader.UrlDownloader;
import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.codes.DownloadEvent;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.codes.ExistingFileAction;
import com.lannefen.filedownloader.concurrent.BackgroundTask;
import com.lannefen.filedownloader.concurrent.DownloadProgress;
import com.lannefen.filedownloader.filelist.FileItem;
import com.lannefen.filedownloader.filelist.FileList;
import com.lannefen.filedownloader.gui.DownloaderPanel;
import com.lannefen.filedownloader.gui.FileConflictDialog;
import com.lannefen.filedownloader.gui.FileProgressDialog;
import com.lannefen.filedownloader.settings.Settings;

/**
 * Saves the files of the list one by one in the background, each result into its status. It is the
 * DownloadProgress the download drives: setTotal gives the file's size in KB, advance the bytes
 * that arrived, isStopRequested asks whether to skip the file now and setWaiting tells of a retry
 * wait.
 * cancel() is Skip All, requestSkip() is Skip Current.
 */
public final class FileSaver extends BackgroundTask implements DownloadProgress
{
	private DownloaderPanel panel;
	private Settings settings;
	private FileList fileList;
	private FileProgressDialog dialog;
	private FileConflictDialog conflictDialog;
	private ExistingFileAction actionForAll;
	private volatile int current = 0;
	private volatile boolean skipRequested = false;
	private long receivedBytes = 0;
	private int shownKilobytes = 0;

	public FileSaver(DownloaderPanel panel, Settings settings, FileList fileList)
	{
		this.panel = panel;
		this.settings = settings;
		this.fileList = fileList;
	}

	/**
	 * Runs on the event thread and returns once every file is done or Skip All is pressed.
	 */
	public final void save()
	{
		if (settings.showProgressDialog.getValue())
		{
			dialog = new FileProgressDialog(panel, this);
			dialog.setTotalMax((int) (fileList.totalSize() / 1024));
		}
		executeAndWait(dialog);
	}

	public final void requestSkip()
	{
		skipRequested = true;
	}

	protected final void doInBackground()
	{
		for (int i = 0; i < fileList.size() && !isCancelled(); i++)
		{
			current = i;
			skipRequested = false;
			FileItem item = fileList.getFile(i);
			settings.parent.callDownloadStep(DownloadEvent.FILE_DOWNLOAD_STARTED);
			DownloadResult result = saveFile(item, i);
			// After Skip All, onPostExecute has marked this file and the rest already.
			if (isCancelled())
				break;
			item.status = result;
			settings.parent.callDownloadItemComplete(i, result);
			settings.parent.callDownloadStep(DownloadEvent.FILE_DOWNLOAD_COMPLETED);
		}
	}

	private DownloadResult saveFile(final FileItem item, int index)
	{
		try
		{
			if (new File(item.getLocalPath()).exists())
			{
				ExistingFileAction action = chooseAction(item);
				if (action == ExistingFileAction.SKIP)
					return DownloadResult.SKIPPED_BY_USER;
				if (action == ExistingFileAction.RENAME)
					item.makeUniqueLocalPath();
			}
			if (dialog != null)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						dialog.setFileName(item.getLocalPath());
					}
				});
			}
			return new UrlDownloader(settings, item.getUrl(), index).downloadEntry(item, this);
		}
		catch (Exception e)
		{
			String msg = "File " + item.getPath() + " cannot be saved: " + e.getMessage();
			System.out.println(msg);
			settings.parent.reportError(DownloadError.FILE_SAVING_ERROR, msg, 0, "", item.getUrl(), index);
			return DownloadResult.FILE_COPY_ERROR;
		}
	}

	// Asks on the event thread, unless an earlier answer was to apply to all.
	private ExistingFileAction chooseAction(final FileItem item) throws Exception
	{
		if (actionForAll != null)
			return actionForAll;

		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				conflictDialog = new FileConflictDialog(panel, settings, item.getLocalPath());
				conflictDialog.setVisible(true);
			}
		});
		if (conflictDialog.isApplyToAll())
			actionForAll = conflictDialog.getAction();
		return conflictDialog.getAction();
	}

	protected final void onPostExecute()
	{
		if (isCancelled())
		{
			for (int i = current; i < fileList.size(); i++)
				fileList.getFile(i).status = DownloadResult.SKIPPED_BY_USER;
			settings.parent.reportError(DownloadError.FILE_SAVING_CANCELLED, "Download is cancelled by user.", 0, "", "", current);
		}
	}

	public final void setTotal(final int total)
	{
		if (dialog != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dialog.setFileMax(total);
				}
			});
		}
	}

	public final void advance(int amount)
	{
		receivedBytes += amount;
		final int kilobytes = (int) (receivedBytes / 1024) - shownKilobytes;
		shownKilobytes += kilobytes;
		if (dialog != null && kilobytes > 0)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dialog.advance(kilobytes);
				}
			});
		}
		settings.parent.callProgress(receivedBytes, fileList.totalSize());
	}

	public final boolean isStopRequested()
	{
		return skipRequested || isCancelled();
	}

	public final void setWaiting(final boolean waiting)
	{
		if (dialog != null)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dialog.setPaused(waiting);
				}
			});
		}
	}
}
