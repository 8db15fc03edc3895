/*
 * Signals errors from the logging package as a ServiceException; each constructor passes its error
 * code, message and cause straight to the matching ServiceException constructor.
 */
package com.zenmelin.service.log;

import com.zenmelin.service.exception.ServiceException;

/**
 * <p>Title: LogException.java</p>
 * <p>Description: 日志模块抛出的异常</p>
 * @ClassName: LogException.java
 *
 */
public class LogException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public LogException() {
		super();
	}

	public LogException(int errorCode, String detailMessage) {
		super(errorCode, detailMessage);
	}

	public LogException(int errorCode, Throwable throwable) {
		super(errorCode, throwable);
	}

	public LogException(int errorCode, String detailMessage, Throwable throwable) {
		super(errorCode, detailMessage, throwable);
	}

}
