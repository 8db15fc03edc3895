/*
 * Configuration keys, each paired with a default value. The path defaults are built from
 * InternalStorageFileDirectory values when the enum is initialised. The setters change the shared
 * enum constants, so any change is seen everywhere in the process.
 */
package com.solrivex.zefit.service.config;

import com.solrivex.zefit.service.utils.sdcardspace.InternalStorageFileDirectory;

public enum ConfigInfo {
	platformIP("platformIP","http://888.888.888.888:8002/portal"),
	/**
	 * The file name is added straight onto the directory value, so that value needs a trailing
	 * separator to give a proper path.
	 */
	sysConfigFilePath("configFileName", InternalStorageFileDirectory.systemconfig.getValue().toString()+"system.properties"),
	appConfigFilePath("appConfigFileName",InternalStorageFileDirectory.systemconfig.getValue().toString()+"appConfig.properties"),
	
	imageDirPath("imageDirPath", InternalStorageFileDirectory.imagedir.getValue().toString()),
	configDirPath("configDirPath", InternalStorageFileDirectory.systemconfig.getValue().toString()),
	
	logRoot("logRoot", InternalStorageFileDirectory.logroot.getValue().toString()),
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes, kept as a String like every other default.
	 */
	logFileMaxSize("logFileMaxSize",String.valueOf(10*1024*1024));
	
	
	
	
	private String key;
	private String defaultValue;
	
	private ConfigInfo(String key,String defaultValue){
		this.key=key;
		this.defaultValue=defaultValue;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
