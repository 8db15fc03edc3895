/*
 * Log severities numbered in increasing order, from Verbose 0 to Error 4, so a level can be
 * compared with a threshold by its value.
 */
package com.zenmelin.service.log;

/**
 * <p>Description: 日志级别, value越大级别越高</p>
 * @ClassName: LogLevel.java
 *
 */
public enum LogLevel {

	Verbose(0), Debug(1), Info(2), Warn(3), Error(4);

	private final int value;

	private LogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
