/*
 * Read-only settings for sizing a thread pool, including its queue length and whether idle core
 * threads may time out.
 */
package com.zenmelin.service.pool.interfaces;

/**
 * <p>Description: 线程池参数</p>
 * @ClassName: IPoolParameter.java
 *
 */
public interface IPoolParameter {

	public int getCorePoolSize();

	public int getMaximumPoolSize();

	/**
	 * Keep-alive time in milliseconds.
	 */
	public long getKeepAliveTime();

	public int getPoolQueueSize();

	public boolean isAllowCoreThreadTimeOut();
}
