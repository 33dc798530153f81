package com.lannefen.filedownloader.concurrent;

import java.security.PrivilegedAction;

final class PrivilegedRunAction implements PrivilegedAction
{
	private PrivilegedRunnable t;

	PrivilegedRunAction(PrivilegedRunnable t)
	{
		this.t = t;
	}

	/**
	 * Always returns null, so the task's result is not passed back.
	 */
	public final Object run()
	{
		this.t.runnable.run();
		return null;
	}
}
