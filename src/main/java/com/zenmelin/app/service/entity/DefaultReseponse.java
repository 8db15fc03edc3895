package com.zenmelin.app.service.entity;

/**
 * <p>Title: DefaultReseponse.java</p>
 * <p>Description: 通用的HTTP返回</p>
 * @ClassName: DefaultReseponse.java
 *
 */
public class DefaultReseponse extends BaseResponse<DefaultReseponse> {
	

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

}
