/*
 * Obtains the SharedPreferencesManager through SingletonFactory.getInstance by class, the same
 * lookup the manager uses for ApplicationServiceInfo.
 */
package com.solrivex.zefit.service.utils.store;

import com.zenmelin.service.base.SingletonFactory;

/**
 * 轻量级数据库管理类的创建工厂
 */
public class SharedPreferencesManagerFactory {

	/**
	 * 获取默认数据库管理实例
	 * 
	 * @return
	 */
	public static SharedPreferencesManager getSharedPreferencesManager() {

		return SingletonFactory
				.getInstance(SharedPreferencesManager.class);
	}

}
