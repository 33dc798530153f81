/*
 * Runs on the Swing event thread after the task ends: onPostExecute first, then endWait releases
 * any waiting caller.
 */
package com.lannefen.filedownloader.concurrent;

final class DoneRunnable implements Runnable
{
	private TaskFuture future;

	DoneRunnable(TaskFuture future)
	{
		this.future = future;
	}

	public final void run()
	{
		this.future.owner.onPostExecute();
		this.future.owner.endWait();
	}
}
