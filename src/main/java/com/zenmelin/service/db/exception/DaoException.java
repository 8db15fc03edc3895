/*
 * Unchecked exception for database failures. It only adds a type over ServiceException and passes
 * code, message and cause straight through, so callers can catch database errors separately.
 */
package com.zenmelin.service.db.exception;

import com.zenmelin.service.exception.ServiceException;

/**
 * <p>Description: 数据库操作异常</p>
 * @ClassName: DaoException.java
 *
 */
public class DaoException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public DaoException(int errorCode, String detailMessage, Throwable throwable) {
		super(errorCode, detailMessage, throwable);
	}
}
