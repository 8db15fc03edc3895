/*
 * Keeps log files on disk in three subfolders (normal, warn, error), prunes old ones and appends
 * entries to the current file of each. A lazily built singleton runs init on creation, which
 * creates the folders, deletes files past their retention and picks today's file for each level.
 * saveLogInfo, called by LogTaskObject, swaps in a new numbered file once the current one reaches
 * logFileMaxSize and then appends; error and warn entries go to their own file and also to the
 * normal file.
 */
package com.zenmelin.service.log;

import android.os.Environment;
import android.util.Log;

import com.zenmelin.service.utils.common.io.FileUtils;
import com.zenmelin.service.utils.date.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Title: LogManager.java</p>
 * <p>Description: 管理日志文件</p>
 * @ClassName: LogManager.java
 *
 */
public class LogManager {

	private static LogManager logManager;
	private static final String TAG = LogManager.class.getSimpleName();
	private static final String LOG_FILTER = LogManager.class.getClass().getSimpleName();

	/**
	 * Retention in days: normal and warn files are kept 7 days, error files 30, applied by
	 * deleteLogFile during init.
	 */
	public static final Integer saveLogDate = 7;
	public static final Integer saveErrorLogDate = 30;

	public String logDirPath  = Environment.getExternalStorageDirectory() + "/log";
	public String normalLogDirPath;
	public String warnLogDirPath;
	public String errorLogDirPath;

	private File logFile;
	private File errorLogFile;
	private File warnLogFile;

	/**
	 * 1024*1024*10 = 10,485,760 bytes by default; a file at or above this size is rolled over.
	 */
	private Long logFileMaxSize = 1024 * 1024 * 10L;

	private LogManager() {
		init(logDirPath, logFileMaxSize);
	}

	public static synchronized LogManager getInstance() {
		if (logManager == null) {
			logManager = new LogManager();
		}
		return logManager;
	}

	/**
	 * The parameter shadows the logDirPath field, so the field keeps its default root. A null path
	 * keeps the previous subfolder paths and skips creation and pruning; a null or zero size keeps
	 * the current limit. The current files are re-selected on every call, even when only the size
	 * changes.
	 */
	public void init(String logDirPath, Long logFileSize) {

		if (logDirPath != null) {
			/**
			 * 创建日志存储目录
			 */
			normalLogDirPath = logDirPath + "/log";
			warnLogDirPath = logDirPath + "/warn";
			errorLogDirPath = logDirPath + "/error";

			makeDir(normalLogDirPath);
			makeDir(warnLogDirPath);
			makeDir(errorLogDirPath);

			/**
			 * 清理普通日志文件
			 */
			deleteLogFile(normalLogDirPath, saveLogDate);

			/**
			 * 清理warn日志文件
			 */
			deleteLogFile(warnLogDirPath, saveLogDate);

			/**
			 * 清理error日志文件
			 */
			deleteLogFile(errorLogDirPath, saveErrorLogDate);
		}

		if (logFileSize != null && logFileSize != 0) {
			this.logFileMaxSize = logFileSize;
		}

		/**
		 * 设置正常运行日志文件
		 */
		logFile = getLogFile(DateUtil.getSystemDateTime(), normalLogDirPath);
		
		/**
		 * 设置error级别的日志文件
		 */
		errorLogFile = getLogFile(DateUtil.getSystemDateTime(), errorLogDirPath);
		
		/**
		 * 设置warn 级别的日志文件
		 */
		warnLogFile = getLogFile(DateUtil.getSystemDateTime(), warnLogDirPath);

	}

	public void setLevel(LogLevel level) {
		Logger.setLevel(level);
	}
	
	public void  setLevel(String levelName){
		// valueOf needs the exact constant name, such as "Warn"; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		LogLevel level = LogLevel.valueOf(levelName);
		Logger.setLevel(level);
	}

	/**
	 * 新建目录
	 * 
	 * @param logDirPath
	 */
	private static void makeDir(String logDirPath) {
		File logDir = new File(logDirPath);
		if (logDir.exists()) {
			Log.i(TAG, LOG_FILTER	+ " logDirPath:" + logDir + " 已经存在,不需要创建日志文件目录.", null);
		} else {
			Log.i(TAG, LOG_FILTER + " logDirPath:" + logDir + " 不存在,创建日志文件目录.", null);
			logDir.mkdirs();
		}
	}

	/**
	 * 保存日志信息
	 * 
	 * @param logInfo
	 */
	public boolean saveLogInfo(LogInfo logInfo) {
		if (logInfo == null) {
			Log.i(TAG, LOG_FILTER + " logInfo:" + logInfo + " 为空,存入日志文件失败.", null);
			return false;
		}else{

			/**
			 * 检查文件
			 */
			synchronized (this) {
				// The lock covers only choosing and rolling the file fields, and the writes below
				// run outside it. A null field is re-resolved from today's date; otherwise a file
				// whose length has reached the limit is replaced by the next numbered name in the
				// same folder.
				if (logInfo.getLevel()== LogLevel.Error) {
					if (errorLogFile == null) {
						errorLogFile = getLogFile(DateUtil.getSystemDateTime(), errorLogDirPath);
					}else{
						
						if (!checkFileSzie(errorLogFile)) {
							errorLogFile = createNextFile(errorLogFile, errorLogDirPath);
						}
					}
				}else if(logInfo.getLevel() == LogLevel.Warn){
					
					if (warnLogFile == null) {
						warnLogFile = getLogFile(DateUtil.getSystemDateTime(), warnLogDirPath);
					}else{
						
						if (!checkFileSzie(warnLogFile)) {
							warnLogFile = createNextFile(warnLogFile, warnLogDirPath);
						}
					}
				}else{
					if (logFile == null) {
						logFile = getLogFile(DateUtil.getSystemDateTime(), normalLogDirPath);
					}else{
						
						if (!checkFileSzie(logFile)) {
							logFile = createNextFile(logFile, normalLogDirPath);
						}
					}
				}
			}
			/**
			 * 写入对应级别的日志文件,并同时写入普通日志文件
			 */
			if (logInfo.getLevel() == LogLevel.Error) {
				saveLogInfoToFile(logInfo.getRecordLogTime() + " "+ logInfo.getLevel().name() + " --> " + logInfo.getLogConent(),errorLogFile);
			}else if(logInfo.getLevel() == LogLevel.Warn){
				saveLogInfoToFile(logInfo.getRecordLogTime() + " "+ logInfo.getLevel().name() + " --> " + logInfo.getLogConent(),warnLogFile);
			}
			
			// Every entry, error and warn included, is appended here, yet the normal file is only
			// size-checked when an entry of another level arrives.
			saveLogInfoToFile(logInfo.getRecordLogTime() + " "+ logInfo.getLevel().name() + " --> " + logInfo.getLogConent(), logFile);
			
		}
		
		return false;
	}
	
	private boolean saveLogInfoToFile(String logInfo,File file){
		boolean result = true;
		try {
			// Any Throwable is caught and printed, so a failed write shows only in the return
			// value and never stops the log thread.
			FileUtils.writeStringToFile(file, logInfo, "UTF-8", true);
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 检查文件大小
	 */
	private boolean checkFileSzie(File logFile2) {
		// File.length() is 0 for a file not yet created, so a newly named file always passes.
		return logFile2.length() < logFileMaxSize;
	}

	/**
	 * 遍历文件
	 * 
	 * @param dir
	 * @param beforeDate
	 * @return
	 */
	private File[] searchFilelist(File dir,Date beforeDate) {

		File[] listFiles = dir.listFiles();
		List<File> searchFileList = new ArrayList<File>();
		if (listFiles != null) {
			for (File file : listFiles) {
				// Selection uses the last-modified time, not the creation time.
				boolean isDelete = isBeforeDateCreate(file,beforeDate);
				if (isDelete) {
					searchFileList.add(file);
				}
			}
		}

		return searchFileList.toArray(new File[searchFileList.size()]);
	}

	private boolean isBeforeDateCreate(File file,Date date) {

		// 获取文件修改时间
		Date fileModifyDate = new Date(file.lastModified());
		return fileModifyDate.before(date);
	}

	/**
	 * 删除过期文件
	 * @param fileList
	 */
	public List<File> deleteFiles(File[] fileList) {
		List<File> deleteFileList = new ArrayList<File>();
		if (fileList != null) {
			for (File logFile : fileList) {

				if (logFile.isFile()) {
					boolean isSuccess = logFile.delete();
					if (isSuccess) {
						Log.i(TAG, LOG_FILTER + " " + logFile.getName() + " 删除成功.", null);
						deleteFileList.add(logFile);
					}else{
						Log.i(TAG, LOG_FILTER + " " + logFile.getName() + " 删除失败.", null);
					}
				} else if (logFile.isDirectory()) {
					Log.i(TAG, LOG_FILTER + " 正常情况不会进入这个分支.", null);
					// For a directory, every file inside is deleted whatever its own age, the
					// directory itself stays, and those deletions are not added to the returned
					// list.
					deleteFiles(logFile.listFiles());
				}
			}
		}
		Log.i(TAG, LOG_FILTER + " delete file List:" + deleteFileList + ".", null);
		return deleteFileList;
	}

	private static File getLogFile(Date date,String path) {
		File file = new File(path);
		File[] listFiles = file.listFiles();
		List<File> fileNameList = new ArrayList<File>();

		String dateString = DateUtil.getDateString(date, "yyyyMMdd");
		File resultFile = null;

		if (listFiles != null) {
			for (File file2 : listFiles) {
				// Only names starting with the yyyyMMdd form of the given date count as that day's
				// files.
				if (file2.getName().startsWith(dateString)) {
					fileNameList.add(file2);
				}
			}
		}

		/**
		 * 当天的日志不为空
		 */
		if (fileNameList.size() > 0) {

			if (fileNameList.size() == 1) {
				resultFile = fileNameList.get(0);
			} else {
				// Among several matches the highest "(n)" wins; for example <day>.log,
				// <day>(1).log and <day>(2).log give <day>(2).log. Names without "(" are skipped,
				// so if none has one the result stays null, and a non-numeric n throws
				// NumberFormatException.
				int maxNumber = 0;
				for (File file2 : fileNameList) {
					String fileName = file2.getName();
					int indexOf1 = fileName.indexOf("(");
					if (indexOf1 != -1) {
						int indexOf2 = fileName.indexOf(")");
						String substring = fileName.substring(indexOf1 + 1,	indexOf2);

						int currentNumber = Integer.parseInt(substring);

						if (currentNumber >= maxNumber) {
							maxNumber = currentNumber;
							resultFile = file2;
						}
					}
				}
			}
		} else {

			// With no file for the day, a new path is returned; the file itself is not created
			// here.
			resultFile = new File(path + "/" + dateString + ".log");
		}
		return resultFile;
	}

	private File createNextFile(File logFile2, String path) {

		String fileName = logFile2.getName();
		// The first 8 characters are taken as the day prefix, so a rolled file keeps the day of
		// the file it replaces, not today's date.
		String substring = fileName.substring(0, 8);
		int indexOf1 = fileName.indexOf("(");
		int currentNumber = 0;
		if (indexOf1 != -1) {
			int indexOf2 = fileName.indexOf(")");
			String substring1 = fileName.substring(indexOf1 + 1, indexOf2);

			currentNumber = Integer.parseInt(substring1);
		}

		// For example, <day>.log has no number and becomes <day>(1).log, while <day>(3).log
		// becomes <day>(4).log.
		String nextFileName = path + "/" + substring + "(" + (currentNumber + 1)+ ").log";

		File resultFile = new File(nextFileName);
		return resultFile;
	}

	public void deleteLogFile(String logDir,int days) {

		Calendar calendar = DateUtil.getSystemCalendar();
		// Going back days-1 days, so 7 means 6 days before the calendar's time; files modified
		// before that instant are deleted.
		calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));

		/**
		 * 获取之前时间的日志文件
		 */
		Date afterDate = calendar.getTime();
		File[] searchFilelist = searchFilelist(new File(logDir), afterDate);

		/**
		 * 删除这一批日志文件
		 */
		deleteFiles(searchFilelist);
	}

	public String getLogDirPath() {
		return logDirPath;
	}

	public Long getLogFileMaxSize() {
		return logFileMaxSize;
	}

}
