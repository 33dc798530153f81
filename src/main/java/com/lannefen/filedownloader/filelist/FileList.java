/*
 * Holds the download list as FileItem objects and filters what gets in. addFile normalizes the
 * path, refuses duplicates by name and path, parses the size, and may run a host license check
 * before adding. Each refusal is printed and, except for unexpected exceptions, reported through
 * settings.parent.reportFileError. The other methods select, count, sum and prune the list in
 * place, and setFolder pushes the target folder into every item.
 */
package com.lannefen.filedownloader.filelist;

import com.lannefen.filedownloader.Colors;
import com.lannefen.filedownloader.UrlDownloader;
import com.lannefen.filedownloader.codes.DownloadError;
import com.lannefen.filedownloader.gui.DownloaderPanel;
import com.lannefen.filedownloader.licensing.LicenseChecker2;
import com.lannefen.filedownloader.settings.Settings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileList
{
	private ArrayList files = new ArrayList();
	private Settings settings;
	/**
	 * Set once the trial notice is shown, so it appears at most once per list.
	 */
	public boolean trialWarned;
	
	public FileList(Settings settings)
	{
		this.settings = settings;
	}
	
	public final int size()
	{
		return this.files.size();
	}

	public final boolean addFile(String mimeType, String sSize, String path, String fileName, DownloaderPanel ui)
	{
		// Example: "\docs\a.txt" becomes "docs/a.txt"; only one leading slash is removed.
		String correctPath = path.replace('\\', '/');
		if (correctPath.indexOf('/') == 0)
			correctPath = correctPath.substring(1);

		String fileData = mimeType + " | " + sSize + " | " + correctPath + " | " + fileName;
		String msg = null;
		int itemIndex;
		// The duplicate check uses the normalized path, so "docs\a.txt" and "docs/a.txt" count as
		// the same item.
		if ((itemIndex = this.findIndex(fileName, correctPath)) < 0)
		{
			try
			{
				// A size such as "12kb" adds nothing and takes the NumberFormatException path.
				long size = Long.parseLong(sSize);
				FileItem item = new FileItem(this.settings, fileName, correctPath, mimeType, size);
				String host = new URL(item.getUrl()).getHost();
				// A nonzero result here sends the item through the key check: lic above 1 refuses
				// it, 1 adds it with a one-time trial notice when ui is given, and other values
				// add it silently.
				if (LicenseChecker2.checkHostLicense(host, null) != 0)
				{
					int lic = this.settings.licenseInfo.checkLicense(this.settings.licenseKey.getValue(), Colors.baseUrl, item.getUrl());
					if (lic > 1)
					{
						msg = "File " + fileName + " was not added to the file list: file host name is not registered with license key.";
						System.out.println(msg);
						this.settings.parent.reportFileError(DownloadError.FILE_LICENSE_VIOLATION, msg, 0, fileData, "", 0);
						return false;
					}

					if (lic == 1 && !this.trialWarned && ui != null)
					{
						ui.showMessage("This is a trial version. It can be used in evaluation process only.");
						this.trialWarned = true;
					}
				}

				this.files.add(item);
				msg = "File: " + fileData + " was added to the file list.";
				System.out.println(msg);
				return true;
			}
			catch (NumberFormatException e)
			{
				msg = "File " + fileName + " was not added to the file list: unable to parse file size.";
				System.out.println(msg);
				this.settings.parent.reportFileError(DownloadError.FILE_PROCESSING_ERROR, msg, 0, fileData, "", 0);
				return false;
			}
			catch (MalformedURLException e)
			{
				msg = "File " + fileName + " was not added to the file list: incorrect file URL.";
				System.out.println(msg);
				this.settings.parent.reportFileError(DownloadError.FILE_PROCESSING_ERROR, msg, 0, fileData, "", 0);
				return false;
			}
			catch (Exception e)
			{
				// Only logged; unlike the cases above, nothing is reported to settings.parent.
				UrlDownloader.logError("Unexpected exception", e);
				return false;
			}
		}
		else
		{
			msg = "File " + fileName + " was not added to the file list: an item with the same URL and local name already exists in the list.";
			System.out.println(msg);
			this.settings.parent.reportFileError(DownloadError.FILE_ALREADY_EXISTS, msg, 0, fileData, "", 0);
			return false;
		}
	}

	public final boolean removeFile(int index)
	{
		if (index >= 0 && index < this.files.size())
		{
			String fileName = ((FileItem)this.files.get(index)).getPath();
			this.files.remove(index);
			String msg = "File " + fileName + " was removed from the file list.";
			System.out.println(msg);
			return true;
		}
		else
		{
			System.out.println("Unable to remove file from the file list: index is out of range.");
			return false;
		}
	}

	/**
	 * Returns false, printing nothing, when the list is already empty.
	 */
	public final boolean clear()
	{
		if (this.files.size() > 0)
		{
			this.files.clear();
			System.out.println("File list is cleared.");
			return true;
		}
		else
		{
			return false;
		}
	}

	public final FileItem getFile(int index)
	{
		// No range check here, unlike removeFile; a bad index throws IndexOutOfBoundsException.
		return (FileItem) this.files.get(index);
	}

	public final int findIndex(String fileName, String path)
	{
		for(int i=0; i<this.files.size(); i++)
		{
			FileItem item = (FileItem)this.files.get(i);
			// File names match ignoring case; paths do so only when Colors.isWindows is set, and
			// must match exactly otherwise.
			if(item.getFileName().equalsIgnoreCase(fileName))
				if(Colors.isWindows)
				{
					if(item.getPath().equalsIgnoreCase(path))
						return i;
				}
				else
				{
					if(item.getPath().equals(path))
						return i;					
				}				
		}		
		return -1;
	}

	public final void setFolder(String folder)
	{
		FileItem item;
		// The update clause runs after the body assigns item, so every element gets the folder; an
		// empty list does nothing.
		for(Iterator i=files.iterator(); i.hasNext(); item.setFolder(folder))		
			item = (FileItem)i.next();
	}
	

	public final void selectAll()
	{
		FileItem item;
		for(Iterator i=files.iterator(); i.hasNext(); item.setSelected(true))		
			item = (FileItem)i.next();
	}
	
	public final void deselectAll()
	{
		FileItem item;
		for(Iterator i=files.iterator(); i.hasNext(); item.setSelected(false))		
			item = (FileItem)i.next();
	}	

	public final int countSelected()
	{
		int i=0;
		FileItem item;
		for(Iterator j=files.iterator(); j.hasNext();)
		{
			item = (FileItem)j.next();		
			if(item.isSelected())
				i++;		
		}
		return i;
	}

	public final long totalSize()
	{
		// Counts every item, selected or not.
		long size = 0;
		FileItem item;
		for(Iterator i=files.iterator(); i.hasNext();)
		{
			item = (FileItem)i.next();		
			size = size + item.getSize();
		}
		return size;
	}

	public final void removeUnselected() 
	{
		for(int i=0; i<files.size(); i++)
			if(!getFile(i).isSelected())
			{
				files.remove(i);
				// Stepping back re-checks the index the next element moved into: with [off, off,
				// on], index 0 is checked three times and only "on" remains.
				i--;
			}
	}	
}
