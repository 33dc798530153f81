package com.lannefen.filedownloader.concurrent;

/**
 * Takes a download's total and progress, tells it whether to stop, and hears of its retry waits.
 */
public interface DownloadProgress
{
	public void setTotal(int total);

	public void advance(int amount);

	public boolean isStopRequested();

	public void setWaiting(boolean waiting);
}
