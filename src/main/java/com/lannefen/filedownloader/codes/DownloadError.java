/*
 * Numbers download failures by stage, grouped in hundreds: 1xx file processing, 2xx fetching, 3xx
 * saving, 500 unexpected, 6xx file list.
 */
package com.lannefen.filedownloader.codes;

public enum DownloadError
{
	FILE_PROCESSING_ERROR(100),
	FILE_LICENSE_VIOLATION(101),
	FILE_ALREADY_EXISTS(103),
	FILE_DOWNLOAD_ERROR(200),
	FILE_NOT_FOUND(201),
	SERVER_NOT_FOUND(202),
	CONNECTION_FAILED(203),
	CONNECTION_TIMEOUT(204),
	FILE_SAVING_ERROR(300),
	FILE_SAVING_CANCELLED(303),
	FILE_SAVING_SKIPPED(304),
	UNEXPECTED_ERROR(500),
	FILELIST_PROCESSING_ERROR(600),
	FILELIST_LICENSE_VIOLATION(601),
	FILELIST_DOWNLOAD_CANCELLED(602);

	/**
	 * Codes leave gaps, such as 102 and 301, so they cannot be derived from the ordinal.
	 */
	private int code;

	DownloadError(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
