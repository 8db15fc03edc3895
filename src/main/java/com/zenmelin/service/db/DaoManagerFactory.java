/*
 * Hands out one DaoManager per database path, opening it on the first request, and closes and
 * forgets it in destory. Lookups skip the lock, while creation and removal share the map's
 * monitor, with a second check so racing callers open a path only once.
 */
package com.zenmelin.service.db;

import com.zenmelin.service.db.manager.DaoManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p>Description: 按数据库路径缓存DaoManager</p>
 * @ClassName: DaoManagerFactory.java
 *
 */
public class DaoManagerFactory {

	private static final ConcurrentMap<String, DaoManager> daoManagerCache = new ConcurrentHashMap<String, DaoManager>();

	public static DaoManager getDaoManger(String dbPath) {
		DaoManager manager = daoManagerCache.get(dbPath);
		if (manager == null) {
			synchronized (daoManagerCache) {
				manager = daoManagerCache.get(dbPath);
				if (manager == null) {
					manager = new DaoManager(dbPath);
					daoManagerCache.put(dbPath, manager);
				}
			}
		}
		return manager;
	}

	/**
	 * Returns the live map itself, so changes made through it bypass the lock, and removals made
	 * there do not close the database.
	 */
	public static ConcurrentMap<String, DaoManager> getDaoManagerCache() {
		return daoManagerCache;
	}

	/**
	 * Closes the database at dbPath and drops its manager. Unknown paths are ignored.
	 */
	public static void destory(String dbPath) {
		if (dbPath == null) {
			return;
		}
		DaoManager manager;
		synchronized (daoManagerCache) {
			manager = daoManagerCache.remove(dbPath);
		}
		if (manager != null) {
			manager.close();
		}
	}
}
