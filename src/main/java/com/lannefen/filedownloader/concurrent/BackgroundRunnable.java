/*
 * Adapts a BackgroundTask to Runnable so the task's FutureTask can call its doInBackground.
 */
package com.lannefen.filedownloader.concurrent;

final class BackgroundRunnable implements Runnable
{
	private BackgroundTask task;

	BackgroundRunnable(BackgroundTask task)
	{
		this.task = task;
	}

	public final void run()
	{
		this.task.doInBackground();
	}
}
