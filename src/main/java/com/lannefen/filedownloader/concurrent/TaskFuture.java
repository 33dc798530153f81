/*
 * Ties a BackgroundTask to its FutureTask: when the future finishes, fails or is cancelled, done
 * posts DoneRunnable to the Swing event thread.
 */
package com.lannefen.filedownloader.concurrent;

import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

final class TaskFuture extends FutureTask
{
	final BackgroundTask owner;

	TaskFuture(BackgroundTask owner, Runnable runnable, Void v)
	{
		super(runnable, null);
		this.owner = owner;
	}

	protected final void done()
	{
		SwingUtilities.invokeLater(new DoneRunnable(this));
	}
}
