/*
 * Prepares the app's storage before first use. It creates every InternalStorageFileDirectory
 * folder and creates empty files along with their parent folders. It also keeps system.properties
 * in step between the internal config folder, external storage and the bundled assets, and copies
 * initConfig.properties from assets once. Storage-state and creation failures are reported as
 * InitException carrying the initFileCode error code. Failures of plain copies between the two
 * storage locations are only logged. initSdcardDir is expected to run before copyConfigFile, since
 * the copies write into the config folder.
 */
package com.solrivex.zefit.service.init;

import android.content.Context;
import android.os.Environment;

import com.zenmelin.service.exception.ServiceExceptionCode;
import com.zenmelin.service.log.Logger;
import com.zenmelin.service.utils.common.io.FileUtils;
import com.zenmelin.service.utils.file.FileUtil;
import com.solrivex.zefit.service.config.ConfigInfo;
import com.solrivex.zefit.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.solrivex.zefit.service.utils.sdcardspace.SDCardUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileInitEngine {
	private static final String TAG = FileInitEngine.class.getName();

	/**
	 * 初始化文件夹，如果文件夹已经存在什么都不做，如果文件夹不存在就新建文件夹所有父级文件夹，如果dir为空或sdcard无法读写，则返回false
	 * 
	 * @param dir
	 * @return true:初始化文件夹成功或文件夹已经存在
	 */
	public static boolean initDir(File dir) {
		boolean result = false;
		// Returns false without touching the disk when dir is null or the SD card is not usable.
		if (dir == null || !SDCardUtils.checkSDCardOK()) {
			result=false;
		} else {
			// An existing directory counts as success; otherwise the outcome comes from
			// FileUtil.makeDir.
			if (FileUtil.checkFileExist(dir)) {
				result=true;
			
			} else if (!FileUtil.checkFileExist(dir)){
				result = FileUtil.makeDir(dir);
			} 
		}
		return result;
	}

	/**
	 * 初始化SDCardDir，建立系统中用到的几个基本的包
	 */
	public static boolean initSdcardDir() {
		boolean result=true;
		List<String> paths = new ArrayList<String>();
		// Collects every directory the enum defines, so adding a constant there adds a folder to
		// create.
		for (InternalStorageFileDirectory path : InternalStorageFileDirectory
				.values()) {
			paths.add(path.getValue());
		}

		for (String fileDir : paths) {
			result= initDir(new File(fileDir));
		}
		
		return result;
	}

	/**
	 * 初始化文件，如果文件已经存在则不做任何操作
	 * 
	 * @param file
	 * @return true:如果file不存在，就创建该文件
	 */
	public static boolean initFile(File file) {
		// Null input, a directory and an unusable SD card each throw, with no return value.
		if (file == null) {
			throw new InitException(ServiceExceptionCode.initFileCode
					.getCodeValue(), "file is null.", new NullPointerException(
					"dir is file."));
		} else if (FileUtil.isDir(file)) {
			throw new InitException(ServiceExceptionCode.initFileCode
					.getCodeValue(), file.getPath() + " is not file.");
		} else if (!SDCardUtils.checkSDCardOK()) {
			throw new InitException(ServiceExceptionCode.initFileCode
					.getCodeValue(), "sdcard status not ok,status:"
					+ SDCardUtils.getSDCardStatus());
		} else {
			boolean result = false;
			try {
				if (!FileUtil.checkFileExist(file)) {
					// The parent folder is made first; if that fails, an InitException is thrown
					// before createNewFile is tried.
					if (initDir(file.getParentFile())) {
						result = file.createNewFile();
					} else {
						throw new InitException(ServiceExceptionCode.initFileCode
								.getCodeValue(),"create file parent dir "
								+ file.getParentFile() + " failed.");
					}
				} else {
					// An existing file is left untouched and reported as false. So true means only
					// "created by this call".
					Logger.d(TAG, file.getPath() + " exist,not create.",true);
					result = false;
				}
				return result;
			} catch (IOException e) {
				throw new InitException(ServiceExceptionCode.initFileCode
						.getCodeValue(),"create file " + file + " failed.", e);
			}
		}
	}
	
	public static InputStream getInputStreamFromAsset(Context context,String filename){
		try {
			// An asset that cannot be opened surfaces as InitException, with the IOException as
			// its cause.
			return context.getAssets().open(filename);
		} catch (IOException e) {
			throw new InitException(
					ServiceExceptionCode.initFileCode.getCodeValue(), "read assent "+filename+" failed", e);
		}
	}
	
	public static void copyConfigFile(Context context){
		
		// Built from the configDirPath default, so an override set through
		// ConfigInfo.setDefaultValue changes this location too.
		File innerSystemFile = new File(ConfigInfo.configDirPath.getDefaultValue() + File.separator
				+ "system.properties");
		File sdcardSysFile = new File(Environment.getExternalStorageDirectory()+File.separator+"system.properties");
		// File.length() is 0 for a missing file as well as an empty one. So "external copy
		// present" here means present and non-empty.
		if(sdcardSysFile.length()>0){//如果sdcard中存有系统文件，则使用sdcard中的
			// Copies inward only when the internal file is missing or its size differs. A change
			// that keeps the same length is not picked up.
			if(!innerSystemFile.exists()||(innerSystemFile.exists() && innerSystemFile.length()!=sdcardSysFile.length())){//不存在或大小不同则进行复制
				try {
					FileUtil.copyFile(sdcardSysFile, innerSystemFile);
					int count=0;
					// count++ < 10 allows at most 10 retries after the first copy, so at most 11
					// copies in total, stopping as soon as the lengths match.
					while(sdcardSysFile.length()!=innerSystemFile.length() && (count++)<10){
						FileUtil.copyFile(sdcardSysFile, innerSystemFile);
					}
				} catch (IOException e) {
					Logger.w(TAG, e.getLocalizedMessage(),e);
				}
					
			}
		}else if(innerSystemFile.length()==0){//sdcard和配置文件夹都为空，就使用assets中的预置配置文件
			try {
				FileUtils.copyInputStreamToFile(getInputStreamFromAsset(context, "system.properties"), innerSystemFile);
				FileUtils.copyInputStreamToFile(getInputStreamFromAsset(context, "system.properties"), sdcardSysFile);
			} catch (IOException e) {
				throw new InitException(ServiceExceptionCode.initFileCode
						.getCodeValue(),"copy system.properties to sdcard occur error.",e);
			}
		}else{//sdcard为空而配置文件夹中有配置文件，则复制到sdcard
			try {
				FileUtil.copyFile(innerSystemFile, sdcardSysFile);
				int count=0;
				while(sdcardSysFile.length()!=innerSystemFile.length() && (count++)<10){
					FileUtil.copyFile(innerSystemFile, sdcardSysFile);
				}
			} catch (IOException e) {
				Logger.w(TAG, e.getLocalizedMessage(),e);
			}
		}
		
		File initConfigFile=new File
				(ConfigInfo.configDirPath.getDefaultValue()+File.separator+"initConfig.properties");
		
		// Copied only when it is missing, so an existing initConfig.properties is never
		// overwritten from assets.
		if(!initConfigFile.exists()){
			try {
				FileUtils.copyInputStreamToFile(getInputStreamFromAsset(context, "initConfig.properties"), initConfigFile);
			} catch (IOException e) {
				throw new InitException(ServiceExceptionCode.initFileCode
						.getCodeValue(),"copy initCofig.properties to sdcard occur error.",e);
			}
		}
		
	}
	
}
