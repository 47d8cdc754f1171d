/*
 * Returns the cached database manager for the current database path, first rebuilding the paths
 * while the user is still "default".
 */
package com.selvovan.smallblackboard.db.framework;

/** 
 * 操作数据库类
 */
public class DaoManagerFactory {

	/**
	 * 获取Dao实例
	 * @return
	 */
	public static IDaoManager getDaoManager(){
		if ("default".equals(BaseConfig.CURRENT_USER)) {
			BaseConfig.resetDirs("default");// 默认用户时初始化数据库路径
		}
		return SingletonFactory.getDatabaseManagerInstance(BaseConfig.DATABASE_PATH);
	}
}
