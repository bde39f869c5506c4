/*
 * A ThreadPoolExecutor whose worker threads, in beforeExecute, take pauseLock and wait on
 * resumeCondition for as long as paused is true before running the next task. A task already
 * running is not affected; only tasks about to start are held back.
 */
package com.telbevio.emp.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

//继承自ThreadPoolExecutor，可暂停的线程池
class PausableThreadPool extends ThreadPoolExecutor {

	private boolean paused;  //标志是否暂停，默认false
	private ReentrantLock pauseLock; //再入锁，暂停时锁定线程池
	private Condition resumeCondition; //条件对象，与暂停相关
	
	public PausableThreadPool(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		pauseLock = new ReentrantLock();
		resumeCondition = pauseLock.newCondition();
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		pauseLock.lock();
		try {
			// The loop re-checks the flag after every wake-up, so a spurious wake-up or a signal
			// that comes while still paused keeps the thread waiting.
			while (paused) {
				resumeCondition.await();
			}
		} catch (InterruptedException ie) {
			// Restores the worker's interrupt status, then lets the task run without waiting
			// further.
			t.interrupt();
		} finally {
			pauseLock.unlock();
		}
	}
}
