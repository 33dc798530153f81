package com.lannefen.filedownloader.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on a daemon pool thread, then onPostExecute on the Swing event thread.
 */
public abstract class BackgroundTask
{
	private final FutureTask task;

	public BackgroundTask()
	{
		BackgroundRunnable runnable = new BackgroundRunnable(this);
		task = new TaskFuture(this, runnable, null);
	}

	protected abstract void doInBackground();

	protected abstract void onPostExecute();

	public final boolean isCancelled()
	{
		return task.isCancelled();
	}

	public final void cancel()
	{
		task.cancel(true);
	}

	public final void execute2()
	{
		// Each call builds a new cached pool; the FutureTask still runs at most once.
		ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory());
		pool.execute(task);
	}
}
