/*
 * Thrown when file or directory setup fails. It carries an integer error code with a message, a
 * cause, or both, and each constructor passes its arguments straight to ServiceException.
 */
package com.solrivex.zefit.service.init;

import com.zenmelin.service.exception.ServiceException;

public class InitException extends ServiceException {

	private static final long serialVersionUID = 1;

	public InitException() {
		super();
	}

	public InitException(int errorCode, String detailMessage,
			Throwable throwable) {
		super(errorCode, detailMessage, throwable);
	}

	public InitException(int errorCode, String detailMessage) {
		super(errorCode, detailMessage);
	}

	public InitException(int errorCode, Throwable throwable) {
		super(errorCode, throwable);
	}

}
