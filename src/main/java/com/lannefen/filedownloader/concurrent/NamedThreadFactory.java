/*
 * Makes daemon worker threads named "pool-N-thread-M" whose bodies run through PrivilegedRunnable.
 * The static counter gives each factory its own N, and each factory counts its own threads from 1
 * for M.
 */
package com.lannefen.filedownloader.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory
{
	private static AtomicInteger poolNumber = new AtomicInteger(1);
	private ThreadGroup group;
	private AtomicInteger threadNumber = new AtomicInteger(1);
	private String namePrefix;

	public NamedThreadFactory()
	{
		SecurityManager s = System.getSecurityManager();
		// Threads join the security manager's thread group when one is installed, otherwise the
		// creating thread's group.
		this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		this.namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
	}

	public final Thread newThread(Runnable r)
	{
		Thread t = new Thread(this.group, new PrivilegedRunnable(this, r), this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
		// Daemon threads do not keep the JVM alive.
		t.setDaemon(true);
		// New threads inherit the creating thread's priority, so this resets them to normal.
		if (t.getPriority() != Thread.NORM_PRIORITY)
			t.setPriority(Thread.NORM_PRIORITY);

		return t;
	}
}
