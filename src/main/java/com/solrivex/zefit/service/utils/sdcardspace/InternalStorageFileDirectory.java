/*
 * Names fixed directories under the app's folder on external storage. Each constant holds its full
 * path, built as SDCardUtils.getRootInternalDir plus a relative suffix ending in "/". Paths are
 * computed once, when the enum is first initialised, and getInstance maps a full path string back
 * to its constant.
 */
package com.solrivex.zefit.service.utils.sdcardspace;

/**
 * 系统文件配置信息
 */
public enum InternalStorageFileDirectory {

	/**
	 * 日志的根目录
	 */
	logroot(SDCardUtils.getRootInternalDir() + "log/"), 
	/**
	 * 普通日志
	 */
	normallog(SDCardUtils.getRootInternalDir() + "log/log/"), 
	/**
	 * warn日志
	 */
	warnlog(SDCardUtils.getRootInternalDir() + "log/warn/"),
	/**
	 * error日志
	 */
	errorlog(SDCardUtils.getRootInternalDir() + "log/error/"),
	/**
	 * 系统设置文件夹
	 */
	systemconfig(SDCardUtils.getRootInternalDir() + "sysconfig/"),
	/**
	 * 下载的图片的根目录
	 */
	imagedir(SDCardUtils.getRootInternalDir() + "download/imagedir/");

	/** 目录路径 */
	private String value;

	InternalStorageFileDirectory(String value) {

		this.value = value;
	}

	/************************** getter and setter *****************************/

	/**
	 * get
	 * 
	 * @return
	 */

	public String getValue() {
		return value;
	}

	/**
	 * set
	 * 
	 * @param value
	 */

	public void setValue(String value) {
		// Changes the path on the shared constant for the whole process; getInstance then matches
		// against the new value.
		this.value = value;
	}

	/******************************** init data ********************************/
	/**
	 * 通过值初始化枚举对象
	 * 
	 * @param code
	 * @return
	 */
	public static InternalStorageFileDirectory getInstance(String code) {
		// An exact, case-sensitive comparison against each full path, in declaration order.
		for (InternalStorageFileDirectory eum : InternalStorageFileDirectory.values()) {
			if (eum.getValue().equals(code)) {
				return eum;
			}
		}
		// Returned for an unknown path, and also for a null code, since equals(null) is false.
		return null;
	}
}
