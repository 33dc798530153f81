/*
 * Describes one file to download and works out where it comes from and where it goes. getUrl
 * resolves the file name against the file list URL from settings, or against Colors.baseUrl when
 * that is empty. getLocalPath builds the target under the folder. Both cache their result in a
 * field, so setFolder must come before the first getLocalPath. makeUniqueLocalPath renames that
 * cached target, and the two validate methods check a finished download against the expected
 * content type and size.
 */
package com.lannefen.filedownloader.filelist;

import com.lannefen.filedownloader.Colors;
import com.lannefen.filedownloader.codes.DownloadResult;
import com.lannefen.filedownloader.settings.Settings;
import com.lannefen.filedownloader.settings.SettingsFormatter;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileItem
{
	private Settings settings;
	private final String fileName;
	private final String path;
	private final String mimeType;
	private final long size;
	private String folder = "";
	private String url = "";
	private String localPath = "";
	private boolean selected = true;
	public DownloadResult status;

	public FileItem(Settings settings, String fileName, String path, String mimeType, long size)
	{
		this.status = DownloadResult.SUCCESS;
		this.settings = settings;
		this.fileName = fileName;
		this.path = path;
		this.mimeType = mimeType;
		this.size = size;
		this.selected = true;
	}

	public final void validateMimeType(HttpURLConnection conn) throws InvalidMimeTypeException
	{
		if (!this.mimeType.equals("*/*") && (conn.getContentType() == null || !conn.getContentType().contains(this.mimeType)))
			throw new InvalidMimeTypeException(this.fileName);
	}

	public final void validateSize() throws InvalidFileSizeException
	{
		File f = new File(this.localPath);
		// Skipped when the expected size is zero or less or no file exists; a mismatching file is
		// deleted before the exception is thrown.
		if (this.size > 0L && f.exists() && f.length() != this.size)
		{
			f.delete();
			throw new InvalidFileSizeException(this.fileName);
		}
	}

	public final void deleteLocalFile()
	{
		File f = new File(this.localPath);
		f.delete();
	}

	public final void setFolder(String folder)
	{
		if(folder != null)
			this.folder = folder;
	}

	public final String getUrl()
	{
		if(url.length() == 0)
		{
			try
			{
				URL baseUrl = null;
				if(settings.fileList.getValue().length() > 0)
					baseUrl = new URL(new URL(settings.fileList.getValue()), fileName);
				else
					baseUrl = new URL(Colors.baseUrl, fileName);
				url = baseUrl.toString();
				url = SettingsFormatter.encodeUrl(url);	
			}
			catch(Exception e)
			{
				// The raw file name becomes the URL, so a later new URL(getUrl()) may throw
				// MalformedURLException.
				url = fileName;
			}
		}
		return url;
	}

	public final String getLocalPath()
	{
		if(localPath.length() == 0)
		{
			String name, subPath;
			String rootPath;
			try
			{
				rootPath = folder + File.separator;
				File newFile = new File(path);
				if(settings.processSubfolders.getValue() && newFile.getParent() != null)
				{
					subPath = newFile.getParent();
					if(newFile.isAbsolute())
						throw new Exception("Absolute file names are not supported.");

					// Tested on the absolute form, so any path element ending in a dot, such as
					// "." or "..", is refused.
					if(newFile.getAbsolutePath().contains("." + File.separator))
						throw new Exception("Relative parent paths are not supported.");

					// Example: folder "/dl" and path "docs/a.txt" create "/dl/docs" if needed and
					// give "/dl/docs/a.txt".
					File d = new File(rootPath + subPath);
					if(!d.exists() && !d.mkdirs())
						throw new Exception("Subfolder cannot be created.");
					rootPath = d.getAbsolutePath() + File.separator;
				}

				name = newFile.getName();
				localPath = rootPath + name;
				localPath = new File(localPath).getCanonicalPath();	
			}
			catch(Exception e)
			{
				// localPath stays empty, so a later call checks the path again, and the checked
				// exception escapes undeclared.
				localPath = "";
				throw rethrow(e);
			}
		}
		return localPath;
	}

	public final void makeUniqueLocalPath()
	{
		String path="", name, pathOnly, nameOnly = "";
		try
		{
			// The split falls just after the last separator: "/dl/a.txt" gives pathOnly "/dl/" and
			// nameOnly "a.txt".
			int i = getLocalPath().lastIndexOf(File.separator) + File.separator.length();
			nameOnly = localPath.substring(i);
			pathOnly = localPath.substring(0, i);
			String format = "Copy of ";
			int tries = 2;
			// Candidates run "Copy of a.txt", "Copy (2) of a.txt", "Copy (3) of a.txt" until one
			// does not exist; format is set after each candidate is built.
			do
			{
				name = format + nameOnly;
				path = pathOnly + name;
				format = "Copy (" + tries + ") of ";
				tries++;
			} while((new File(path)).exists());

			localPath = path;
		}
		catch(Exception e)
		{
			// When getLocalPath fails, localPath stays empty and nothing is renamed.
			return;
		}
	}

	public final String getFileName()
	{
		return fileName;
	}
	public final String getPath()
	{
		return path;
	}
	public final String getMimeType()
	{
		return mimeType;
	}
	public final long getSize()
	{
		return size;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast is unchecked at runtime, so the original checked exception is thrown as is and
		// no value is ever returned.
		throw (T) thrown;
	}
}
