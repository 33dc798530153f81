/*
 * Calls the wrapped PrivilegedRunnable's runnable inside doPrivileged and returns null, since
 * there is no result.
 */
package com.lannefen.filedownloader.concurrent;

import java.security.PrivilegedAction;

final class PrivilegedRunAction implements PrivilegedAction
{
	private PrivilegedRunnable task;

	PrivilegedRunAction(PrivilegedRunnable task)
	{
		this.task = task;
	}

	public final Object run()
	{
		this.task.runnable.run();
		return null;
	}
}
