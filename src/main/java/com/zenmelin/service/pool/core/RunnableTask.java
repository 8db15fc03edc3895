/*
 * Runnable base that redeclares run as abstract, so every subclass must implement it.
 */
package com.zenmelin.service.pool.core;

/**
 * <p>Description: 可匿名实现的Runnable任务</p>
 * @ClassName: RunnableTask.java
 *
 */
public abstract class RunnableTask implements Runnable {

	@Override
	public abstract void run();
}
