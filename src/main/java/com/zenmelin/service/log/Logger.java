/*
 * Static front end that writes to the Android console and queues entries for disk. Loading the
 * class hands the LogTaskObject singleton to ThreadUtil.execute and sets the level to Verbose.
 * Each call compares its own level with the current one and, when allowed, logs to the console
 * and, where saving applies, builds a LogInfo and queues it for LogManager.
 */
package com.zenmelin.service.log;

import android.util.Log;

import com.zenmelin.service.pool.ThreadUtil;
import com.zenmelin.service.utils.date.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * <p>
 * Title: Logger.java
 * </p>
 * <p>
 * Description: 日志对象
 * </p>
 * 
 * @ClassName: Logger.java
 * 
 */
public class Logger {
	private static final String TAG = Logger.class.getSimpleName();
	private static LogLevel level;

	static {
		Log.i(TAG, "Logger load finish.");
		/**
		 * 启动日志线程
		 */
		ThreadUtil.execute(LogTaskObject.getInstance());
		// level must stay non-null, since every logging method calls level.getValue().
		level = LogLevel.Verbose;
	}

	public static void initLogger(String logDirPath, Long logFileSize,
			LogLevel level) {
		/**
		 * 初始化日志文件目录
		 */
		LogManager.getInstance().init(logDirPath, logFileSize);
		Logger.level = level;
	}

	public static void d(String tag, String info, boolean isSave) {
		// A message passes when its level's value is at least the current level's value, so
		// raising the level filters out the lower ones.
		if (LogLevel.Debug.getValue() >= level.getValue()) {
			Log.d(tag, changString(info));
			// Debug, Verbose and this Info overload save only when isSave is true; the Warn, Error
			// and Throwable overloads always save.
			addLogInfoTask(LogLevel.Debug, info, isSave);
		}
	}

	public static void v(String tag, String info, boolean isSave) {
		if (LogLevel.Verbose.getValue() >= level.getValue()) {
			Log.v(tag, changString(info));
			addLogInfoTask(LogLevel.Verbose, info, isSave);
		}
	}

	public static void i(String tag, String info, boolean isSave) {
		if (LogLevel.Info.getValue() >= level.getValue()) {
			Log.i(tag, changString(info));
			addLogInfoTask(LogLevel.Info, info, isSave);
		}
	}

	public static void i(String tag, String info, Throwable th) {
		if (LogLevel.Info.getValue() >= level.getValue()) {
			if (th != null) {
				Log.i(tag, changString(info), th);
				// With a throwable, the console gets the message plus the trace, but the saved
				// text is only the printed stack trace, without info.
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				PrintStream pout = new PrintStream(bout);
				th.printStackTrace(pout);
				addLogInfoTask(LogLevel.Info, bout.toString(), true);
			}else{
				Log.i(tag, changString(info));
				addLogInfoTask(LogLevel.Info, info, true);
			}
		}
	}

	public static void w(String tag, String info) {
		if (LogLevel.Warn.getValue() >= level.getValue()) {
			Log.w(tag, changString(info));
			addLogInfoTask(LogLevel.Warn, info, true);
		}
	}

	public static void w(String tag, String info, Throwable th) {
		if (LogLevel.Warn.getValue() >= level.getValue()) {
			if (th != null) {
				Log.w(tag, changString(info), th);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				PrintStream pout = new PrintStream(bout);
				th.printStackTrace(pout);
				addLogInfoTask(LogLevel.Warn, bout.toString(), true);
			}else{
				Log.w(tag, changString(info));
				addLogInfoTask(LogLevel.Warn, info, true);
			}
		}
	}

	public static void e(String tag, String info) {
		if (LogLevel.Error.getValue() >= level.getValue()) {
			Log.e(tag, changString(info));
			addLogInfoTask(LogLevel.Error, info, true);
		}
	}

	public static void e(String tag, String info, Throwable th) {
		if (LogLevel.Error.getValue() >= level.getValue()) {
			if (th != null) {
				Log.e(tag, changString(info), th);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				PrintStream pout = new PrintStream(bout);
				th.printStackTrace(pout);
				addLogInfoTask(LogLevel.Error, bout.toString(), true);
			}else{
				Log.e(tag, changString(info));
				addLogInfoTask(LogLevel.Error, info, true);
			}
		}
	}

	public static void addLogInfoTask(LogLevel level, String info, boolean isSave) {
		if (isSave) {
			LogInfo logInfo = new LogInfo();
			logInfo.setLevel(level);
			logInfo.setRecordLogTime(DateUtil.getSystemDateTimeString());
			// Unlike the console path, a null info is saved as "null" followed by a newline, since
			// string concatenation turns null into "null".
			logInfo.setLogConent(formatContent(info));
			LogTaskObject.getInstance().addLogTask(logInfo);
		}
	}

	public static String changString(String info) {
		// Null is mapped to an empty string for the console calls.
		if (info == null) {
			info = "";
		}
		return info;
	}

	public static LogLevel getLevel() {
		return level;
	}

	public static void setLevel(LogLevel level) {
		Logger.level = level;
	}

	/**
	 * 设置Loger存放的路径
	 * 
	 * @param logDir
	 */
	public static void setLogDir(String logDir) {
		// A null size keeps the current limit; init also re-selects files and prunes the new
		// folders.
		LogManager.getInstance().init(logDir, null);
	}

	/**
	 * 设置日志文件最大的大小
	 * 
	 * @param fileSize
	 */
	public static void setLogFileMaxSize(Long fileSize) {
		// A null path keeps the current folders, and a size of null or 0 is ignored by init.
		LogManager.getInstance().init(null, fileSize);
	}

	private static String formatContent(String content) {

		// The trailing newline is what separates entries, since LogManager appends them with no
		// separator of its own.
		return content + "\n";
	}

}
