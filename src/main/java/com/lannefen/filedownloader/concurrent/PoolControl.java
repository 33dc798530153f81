package com.lannefen.filedownloader.concurrent;

/**
 * Controls a download pool's thread limit, priority and running state.
 */
public interface PoolControl
{
	public void setMaxThreads(int n);

	public void setPriority(int n);

	public boolean isRunning();

	public void setRunning(boolean running);
}
