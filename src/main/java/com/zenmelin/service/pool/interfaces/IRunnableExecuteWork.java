/*
 * The Runnable type that ThreadUtil.execute accepts; it adds nothing beyond run.
 */
package com.zenmelin.service.pool.interfaces;

/**
 * <p>Description: 提交给线程池执行的任务</p>
 * @ClassName: IRunnableExecuteWork.java
 *
 */
public interface IRunnableExecuteWork extends Runnable {

	@Override
	public void run();
}
