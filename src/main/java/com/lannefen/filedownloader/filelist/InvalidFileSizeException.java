/*
 * Checked exception for a downloaded file whose length differs from the expected size; getMessage
 * builds its text from the file name.
 */
package com.lannefen.filedownloader.filelist;

public final class InvalidFileSizeException extends Exception
{
	private String fileName;

	public InvalidFileSizeException(String fileName)
	{
		this.fileName = fileName;
	}

	public final String getMessage()
	{
		return "Failed to download file " + this.fileName + ". Wrong file size.";	
	}
}
