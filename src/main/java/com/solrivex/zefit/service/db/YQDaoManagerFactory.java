/*
 * Gets three database managers (service.db, user.db and logic.db under the app data directory)
 * from DaoManagerFactory, one per file path. handleDatabaseCloseExcpetion scans that factory's
 * manager cache for any closed database. closeDatabase destroys the managers for the same three
 * paths.
 */
package com.solrivex.zefit.service.db;

import com.zenmelin.service.db.DaoManagerFactory;
import com.zenmelin.service.db.manager.DaoManager;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.service.utils.sdcardspace.SDCardUtils;

import java.util.concurrent.ConcurrentMap;

/**
 * 该类维护了多个数据库的操作管理类，在程序中只需要通过该类即可获取自己需要的数据库操作管理器
 * 
 */
public class YQDaoManagerFactory {
	private final static String TAG=YQDaoManagerFactory.class.getSimpleName();
	
	
	/**
	 * Kept nonzero after the first detection, so the closed-database message is logged at most
	 * once.
	 */
	private static Integer count=Integer.valueOf(0);


	/**
	 * 获取系统数据库操作管理类
	 * @return
	 */
	public static DaoManager getServiceDaoManger() {
		
		return DaoManagerFactory.getDaoManger(SDCardUtils.getAppDataDir("service.db"));
	}

	/**
	 * 获取用户数据库操作管理类
	 * @return
	 */
	public static DaoManager getUserDaoManger() {
		return DaoManagerFactory.getDaoManger(SDCardUtils.getAppDataDir("user.db"));
	}

	/**
	 * 获取逻辑数据库的操作管理类
	 * @return
	 */
	public static DaoManager getLogicDaoManger() {
		return DaoManagerFactory.getDaoManger(SDCardUtils.getAppDataDir("logic.db"));
	}

	/**
	 * 处理系统数据库关闭异常
	 */
	public static void handleDatabaseCloseExcpetion() {
		boolean reboot = false;
		ConcurrentMap<String, DaoManager> databasemanagers = DaoManagerFactory.getDaoManagerCache();
		if(databasemanagers!=null){
			// Locks the cache map while iterating, so the scan sees a consistent set of managers.
			synchronized (databasemanagers) {
				for (String key : databasemanagers.keySet()) {
					DaoManager dbManager = databasemanagers.get(key);
					// One closed database is enough: the flag is set and the scan stops at the
					// first one found.
					if(!dbManager.isDatabaseIsOpen()){
						reboot=true;
						break;
					}
				}
			}
		}
		
		synchronized (count) {
			// The only action here is a single info log line; the flag and the counter both have
			// to allow it.
			if(reboot && count.intValue()==0){
				count++;
				Logger.i(TAG, "database status is close.the system reboot.",true);
			}
		}
		
	}

	/**
	 * 关闭数据库连接
	 */
	public static void closeDatabase() {
		// The paths must be the same strings the getters use, because managers are keyed by path.
		DaoManagerFactory.destory(SDCardUtils.getAppDataDir("service.db"));
		DaoManagerFactory.destory(SDCardUtils.getAppDataDir("user.db"));
		DaoManagerFactory.destory(SDCardUtils.getAppDataDir("logic.db"));
	}
}
