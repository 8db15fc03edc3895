/*
 * Holds one log entry (level, text and recording time) as Logger fills it and LogManager writes it
 * out as "time LEVEL --> text".
 */
package com.zenmelin.service.log;

import com.zenmelin.service.entity.BaseEntity;

/**
 * <p>Title: LogInfo.java</p>
 * <p>Description: 日志信息</p>
 * @ClassName: LogInfo.java
 *
 */
public class LogInfo extends BaseEntity<LogInfo> {

	private static final long serialVersionUID = 1L;
	/**
	 * LogManager calls name() on this level when writing, so a queued entry needs a non-null
	 * level; Error and Warn pick their own files, any other level goes only to the normal file.
	 */
	private LogLevel level;
	protected String logConent;
	protected String recordLogTime;

	public String getRecordLogTime() {
		return recordLogTime;
	}

	public void setRecordLogTime(String recordLogTime) {
		this.recordLogTime = recordLogTime;
	}

	public String getLogConent() {
		return logConent;
	}

	public void setLogConent(String logConent) {
		this.logConent = logConent;
	}

	public LogLevel getLevel() {
		return level;
	}

	public void setLevel(LogLevel level) {
		this.level = level;
	}

	@Override
	public String toString() {
		String informatino = "LogInfo [level=" + level + ", recordLogTime="
				+ recordLogTime + ", logConent=" + logConent + "]";
		return informatino;
	}
	

}
