/*
 * Numbers the outcomes of a download run, with -1 for an unexpected error and 0 for success.
 */
package com.lannefen.filedownloader.codes;

public enum DownloadResult
{
	UNEXPECTED_ERROR(-1),
	SUCCESS(0),
	DOWNLOAD_ERROR(1),
	FILELIST_CREATION_ERROR(2),
	FILELIST_IS_EMPTY(3),
	/**
	 * Codes 3, 4, 5 and 6 are each shared by two constants, so a code alone cannot be turned back
	 * into one constant.
	 */
	SKIPPED_BY_USER(3),
	CANCELLED_ON_CONFIRMATION(4),
	MIME_TYPE_ERROR(4),
	NO_FILES_SELECTED(5),
	FILE_SIZE_ERROR(5),
	CANCELLED_ON_FOLDER_SELECTION(6),
	FILE_COPY_ERROR(6),
	FILE_NOT_FOUND(7),
	FILE_ACCESS_DENIED(8),
	FILE_DOWNLOAD_TIMEOUT(9);

	private int code;

	DownloadResult(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
