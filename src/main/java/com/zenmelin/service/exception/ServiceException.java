/*
 * Unchecked base exception of the service layer, carrying an integer error code along with the
 * usual message and cause.
 */
package com.zenmelin.service.exception;

/**
 * <p>Description: 服务层异常基类(非受检), 携带ServiceExceptionCode的codeValue</p>
 * @ClassName: ServiceException.java
 *
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept when the no-argument constructor runs, so getErrorCode never reports an unset value.
	 */
	private int errorCode = ServiceExceptionCode.defaultExceptionCode.getCodeValue();

	public ServiceException() {
		super();
	}

	public ServiceException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, Throwable throwable) {
		super(throwable);
		this.errorCode = errorCode;
	}

	public ServiceException(int errorCode, String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
