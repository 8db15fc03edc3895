/*
 * Null-safe string checks. isEmpty tests length only, so a string of whitespace counts as content.
 */
package com.zenmelin.service.utils.common.lang;

/**
 * <p>Description: 字符串工具</p>
 * @ClassName: StringUtils.java
 *
 */
public class StringUtils {

	/**
	 * true for null or length 0.
	 */
	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}
}
