/*
 * Owns one SQLite file with at most one open connection to it, and caches one DAO instance per DAO
 * class. getDataHelper opens the file if needed; on the first request for a class it creates and
 * initialises the DAO and runs its create-table statement, and later calls return the cached
 * instance. Closing, reopening or deleting the file keeps the cache, and openDatabase points every
 * cached DAO at the new connection and runs its create statement again. All public methods are
 * synchronized on the manager.
 */
package com.selvovan.smallblackboard.db.framework.database.manager;

import android.database.sqlite.SQLiteDatabase;

import com.selvovan.smallblackboard.db.framework.IDaoManager;
import com.selvovan.smallblackboard.db.framework.error.DroidException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理一个数据库文件及其上的DAO实例（每个DAO类一个）
 */
public class DaoManager implements IDaoManager {

	private final String databasePath;
	private SQLiteDatabase database;
	private final Map<Class<?>, BaseDao<?, ?>> daoCache = new HashMap<Class<?>, BaseDao<?, ?>>();

	public DaoManager(String databasePath) {
		this.databasePath = databasePath;
	}

	@Override
	public synchronized DaoManager openDatabase() {
		if (database == null || !database.isOpen()) {
			File file = new File(databasePath);
			File dir = file.getParentFile();
			// Missing parent directories are made first, because openOrCreateDatabase creates the
			// file but not the directories above it.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
			// DAOs handed out before a close or delete keep working on the new connection.
			for (BaseDao<?, ?> dao : daoCache.values()) {
				dao.database = database;
				// This runs on every reopen, for tables that may already exist, so each DAO's
				// create statement must accept an existing table.
				database.execSQL(dao.getCreateTableSql());
			}
		}
		return this;
	}

	@Override
	public synchronized DaoManager reOpenDatabase() {
		closeDatabase();
		return openDatabase();
	}

	@Override
	public synchronized void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	@Override
	public synchronized void deleteDatabase() {
		closeDatabase();
		SQLiteDatabase.deleteDatabase(new File(databasePath));
		// A fresh empty file at once, with the tables of every DAO already handed out.
		openDatabase();
	}

	@Override
	public synchronized <T extends BaseDao<M, Long>, M> T getDataHelper(Class<T> daoClass, Class<M> dataModelClass) {
		openDatabase();
		// The cache is keyed by DAO class only. A later call with a different model class returns
		// the DAO that was initialised with the first one.
		T dao = daoClass.cast(daoCache.get(daoClass));
		if (dao == null) {
			try {
				dao = daoClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new DroidException("创建DAO实例失败!", e);
			}
			dao.init(database, dataModelClass);
			database.execSQL(dao.getCreateTableSql());
			daoCache.put(daoClass, dao);
		}
		return dao;
	}
}
