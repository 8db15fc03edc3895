/*
 * Empty serializable root for HTTP response types, bounded so that each subclass names itself as
 * M.
 */
package com.zenmelin.app.service.entity;

import java.io.Serializable;

/**
 * <p>Description: HTTP返回基类</p>
 * @ClassName: BaseResponse.java
 *
 */
public abstract class BaseResponse<M extends BaseResponse<M>> implements Serializable {

	private static final long serialVersionUID = 1L;

}
