/*
 * Runs the wrapped Runnable through AccessController.doPrivileged, with PrivilegedRunAction making
 * the actual call.
 */
package com.lannefen.filedownloader.concurrent;

import java.security.AccessController;

final class PrivilegedRunnable implements Runnable
{
	final Runnable runnable;

	PrivilegedRunnable(NamedThreadFactory factory, Runnable r)
	{
		this.runnable = r;
	}

	public final void run()
	{
		AccessController.doPrivileged(new PrivilegedRunAction(this));
	}
}
