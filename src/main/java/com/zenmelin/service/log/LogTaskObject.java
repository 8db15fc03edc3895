/*
 * Drains a queue of LogInfo entries on a single worker: any thread calls addLogTask, and run,
 * started once as a singleton task, blocks on the queue and hands each entry to
 * LogManager.saveLogInfo in arrival order.
 */
package com.zenmelin.service.log;

import android.util.Log;

import com.zenmelin.service.pool.interfaces.IRunnableExecuteWork;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>Title: LogTaskObject.java</p>
 * <p>Description: 执行日志保存操作对象</p>
 * @ClassName: LogTaskObject.java
 *
 */
public class LogTaskObject implements IRunnableExecuteWork {
	private static LogTaskObject logTaskObject;
	private static final String TAG = LogTaskObject.class.getSimpleName();
	/**
	 * The queue is unbounded, so add never fails for lack of space; a null entry is rejected with
	 * NullPointerException.
	 */
	private LinkedBlockingQueue<LogInfo> logInfoQueue = new LinkedBlockingQueue<LogInfo>();

	private boolean isRunning = true;

	public static synchronized LogTaskObject getInstance() {
		if (logTaskObject == null) {
			logTaskObject = new LogTaskObject();
		}

		return logTaskObject;
	}

	@Override
	public void run() {
		Log.i(TAG, "log thread start.");
		LogInfo logInfo = null;
		LogManager logManager = LogManager.getInstance();
		while (isRunning()) {
			Log.i(TAG, "log thread running.");
			try {
				// isRunning is checked only between entries, so setRunning(false) takes effect
				// after the next entry arrives or the thread is interrupted.
				logInfo = logInfoQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag before leaving the loop so whoever owns the thread
				// can still see it.
				Thread.currentThread().interrupt();
				break;
			}
			if (logInfo != null) {
				logManager.saveLogInfo(logInfo);
			}
		}
		Log.i(TAG, "log thread end.");
	}

	public void addLogTask(LogInfo logInfo) {
		logInfoQueue.add(logInfo);
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

}
