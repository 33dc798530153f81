/*
 * Numbers the stages reported while a download runs, from start through completion message and
 * completion action.
 */
package com.lannefen.filedownloader.codes;

public enum DownloadEvent
{
	DOWNLOAD_STARTED(0),
	DOWNLOAD_COMPLETED(1),
	FILELIST_DOWNLOAD_STARTED(2),
	FILELIST_DOWNLOAD_COMPLETED(3),
	DOWNLOAD_CONFIRMATION_REQUESTED(4),
	DOWNLOAD_CONFIRMED(5),
	FILE_DOWNLOAD_STARTED(6),
	FILE_DOWNLOAD_COMPLETED(7),
	COMPLETION_MESSAGE_DISPLAYED(8),
	COMPLETION_MESSAGE_CLOSED(9),
	COMPLETION_ACTION_STARTED(10),
	COMPLETION_ACTION_PERFORMED(11);

	private int code;

	DownloadEvent(int code)
	{
		this.code = code;
	}

	/**
	 * Each code equals the constant's ordinal, 0 to 11, so reordering constants would break that
	 * match.
	 */
	public int getCode()
	{
		return code;
	}
}
