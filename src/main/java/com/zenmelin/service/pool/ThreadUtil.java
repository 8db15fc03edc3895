/*
 * Runs background work on one shared, unbounded pool of daemon threads that are created on demand.
 */
package com.zenmelin.service.pool;

import com.zenmelin.service.pool.interfaces.IRunnableExecuteWork;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Description: 后台任务线程池</p>
 * @ClassName: ThreadUtil.java
 *
 */
public class ThreadUtil {

	private static final AtomicInteger threadNumber = new AtomicInteger(1);

	/**
	 * A cached pool never queues behind a busy thread, so a task that never returns (the log
	 * consumer) cannot starve the others. Threads are daemons so they never keep the VM alive.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// Names carry a counter starting at 1 in creation order, so pool threads can be told
			// apart in stack traces.
			Thread thread = new Thread(r, "zenmelin-pool-" + threadNumber.getAndIncrement());
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void execute(IRunnableExecuteWork work) {
		// A null work item is skipped, since the executor would throw on it.
		if (work != null) {
			executor.execute(work);
		}
	}
}
