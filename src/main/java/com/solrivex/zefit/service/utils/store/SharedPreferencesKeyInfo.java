/*
 * Lists the preference entries the app stores by enum, each constant carrying the literal key
 * string written to SharedPreferences. SharedPreferencesManager loops over all constants when
 * clearing them, and uses getInstance to refuse free-form string keys that equal one of these.
 */
package com.solrivex.zefit.service.utils.store;

/**
 * Shared preferences中key值信息
 */
public enum SharedPreferencesKeyInfo {
	unit("unit"),
	weightData("weightData"),
	hardWares("HARDWARES"),
	email("EMAIL"),
	mobilePhone("MOBILE_PHONE"),
	password("PASSWORD"),
	theme("THEME"),
	company("COMPANY"),
	logo("LOGO"),
	wechat("WECHAT"),
    weibo("WEIBO"),
    address("ADDRESS"),
    splashScreen("SPLASH_SCREEN"),
    deviceName("DEVICE_NAME"),
    selectedIndex("SELECTED_INDEX"),
    alarmDate("alarmDate");


	private String key;
	
	SharedPreferencesKeyInfo(String key) {

		this.key = key;
	}
	
	/************************** getter and setter *****************************/
	/**
	 * get key
	 * 
	 * @return
	 */
	public String getKey() {
		return key;
	}
	/**
	 * set key
	 * 
	 * @param key
	 */
	public void setKey(String key) {
		// Alters the key for this constant process-wide; later reads and writes use the new
		// string, so data saved under the old string is no longer reached through the constant.
		this.key = key;
	}

	/******************************** init data ********************************/
	/**
	 * 通过key值初始化枚举对象
	 * 
	 * @param key
	 * @return
	 */
	public static SharedPreferencesKeyInfo getInstance(String key) {
		// Case-sensitive match on the key string, so "HARDWARES" gives hardWares while "hardWares"
		// gives null.
		for (SharedPreferencesKeyInfo eum : SharedPreferencesKeyInfo.values()) {
			if (eum.getKey().equals(key)) {
				return eum;
			}
		}
		return null;
	}
}
