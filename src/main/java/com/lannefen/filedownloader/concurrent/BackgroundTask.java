package com.lannefen.filedownloader.concurrent;

import java.awt.Dialog;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on a daemon pool thread, then onPostExecute on the Swing event thread.
 */
public abstract class BackgroundTask
{
	private final FutureTask task;
	private Dialog waitDialog;
	private SecondaryLoop waitLoop;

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

	public final void execute()
	{
		// Each call builds a new cached pool; the FutureTask still runs at most once.
		ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory());
		pool.execute(task);
	}

	/**
	 * Runs the task and waits for it on the Swing event thread: in the modal dialog given, or in a
	 * secondary loop when there is none. The wait ends after onPostExecute.
	 */
	public final void executeAndWait(Dialog dialog)
	{
		waitDialog = dialog;
		execute();
		if (dialog != null)
		{
			dialog.setVisible(true);
		}
		else
		{
			waitLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			waitLoop.enter();
		}
	}

	final void endWait()
	{
		if (waitDialog != null)
			waitDialog.dispose();
		else if (waitLoop != null)
			waitLoop.exit();
	}
}
