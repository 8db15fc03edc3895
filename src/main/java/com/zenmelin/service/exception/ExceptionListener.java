package com.zenmelin.service.exception;

/**
 * <p>Title: ExceptionListener.java</p>
 * <p>Description: 异常处理监听器</p>
 * @ClassName: ExceptionListener.java
 *
 */
public interface ExceptionListener {
	
	/**
	* <p>Title: handleException</p>
	* @param exception
	 */
	public void handleException(Throwable exception);
}
