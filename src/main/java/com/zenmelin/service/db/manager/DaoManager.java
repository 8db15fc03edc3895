/*
 * Owns one SQLite connection for a file path and a cache of DAOs built on it, one per DAO class.
 * The constructor opens the file at once. getDataHelper hands out DAOs, and when it finds the
 * connection closed it reopens it and drops every cached DAO. close empties the cache and then
 * closes the connection.
 */
package com.zenmelin.service.db.manager;

import android.database.sqlite.SQLiteDatabase;

import com.zenmelin.service.db.base.BaseDao;
import com.zenmelin.service.db.exception.DaoException;
import com.zenmelin.service.exception.ServiceExceptionCode;
import com.zenmelin.service.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 单个数据库文件的管理类, 持有连接并缓存已初始化的DAO</p>
 * @ClassName: DaoManager.java
 *
 */
public class DaoManager {
	private static final String TAG = DaoManager.class.getSimpleName();

	private final String dbPath;
	private SQLiteDatabase database;
	private final Map<Class<?>, BaseDao<?, ?>> daoCache = new HashMap<Class<?>, BaseDao<?, ?>>();

	/**
	 * Opens (or creates) the database at dbPath, creating its parent directories.
	 */
	public DaoManager(String dbPath) {
		this.dbPath = dbPath;
		openDatabase();
	}

	private void openDatabase() {
		try {
			// openOrCreateDatabase does not create missing directories, so the parent is made
			// first; a failed mkdirs shows up only as the open failing.
			File parent = new File(dbPath).getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (Exception e) {
			throw new DaoException(ServiceExceptionCode.databaseNullCode.getCodeValue(), "open database " + dbPath + " failed.", e);
		}
	}

	/**
	 * Returns the cached DAO of daoClass, or creates one and runs its init (table creation and
	 * column scan) on this database. A closed database is reopened first.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <D extends BaseDao<T, ?>, T> D getDataHelper(Class<D> daoClass, Class<T> entityClass) {
		if (!isDatabaseIsOpen()) {
			// Cached DAOs were initialised on the closed connection, so they are dropped before
			// reopening.
			daoCache.clear();
			openDatabase();
		}
		D dao = (D) daoCache.get(daoClass);
		if (dao == null) {
			try {
				// getDeclaredConstructor is used without setAccessible, so the DAO class needs an
				// accessible no-argument constructor; otherwise creation fails with a
				// DaoException.
				dao = daoClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new DaoException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), "create dao " + daoClass.getName() + " failed.", e);
			}
			// A DAO whose init returns false is still returned but not cached, so the next request
			// builds and initialises a new one.
			if (dao.init(entityClass, database)) {
				daoCache.put(daoClass, dao);
			} else {
				Logger.w(TAG, "init dao " + daoClass.getName() + " failed.");
			}
		}
		return dao;
	}

	public boolean isDatabaseIsOpen() {
		return database != null && database.isOpen();
	}

	public String getDbPath() {
		return dbPath;
	}

	/**
	 * 关闭数据库并清空DAO缓存
	 */
	public synchronized void close() {
		// Emptying the cache first means no DAO tied to this connection is handed out after close.
		daoCache.clear();
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
