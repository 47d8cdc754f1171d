package com.selvovan.smallblackboard.db.framework;

import com.selvovan.smallblackboard.db.framework.database.manager.BaseDao;
import com.selvovan.smallblackboard.db.framework.database.manager.DaoManager;

/** 
 * 获取DAO接口
 */
public interface IDaoManager {
	/**
	 * 打开数据库连接
	 * @return
	 */
	DaoManager openDatabase();
	
	/**
	 * 重新打开数据库连接
	 * @return
	 */
	DaoManager reOpenDatabase();
	
	/**
	 * 关闭数据库连接
	 */
	void closeDatabase();
	
	/**
	 * 删除数据库
	 */
	void deleteDatabase();
	
	/**
	 * @param daoClass : 对应DAO类的类对象
	 * @param dataModelClass : 数据实体类的类对象
	 * @return daoInstance : 取到的DAO实例
	 */
	public <T extends BaseDao<M, Long>, M> T getDataHelper(final Class<T> daoClass,
			final Class<M> dataModelClass);
}
