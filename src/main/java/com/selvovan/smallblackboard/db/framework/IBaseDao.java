package com.selvovan.smallblackboard.db.framework;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基类Dao接口
 * @param <T>
 */
public interface IBaseDao<T, ID extends Serializable> {

	
	/**
	 * 向数据库中插入数据
	 * @param dao
	 * @return
	 */
	long insert(T dao);
	
	
	/**
	 * 向数据库中批量插入数据
	 * @param daoList
	 * @return
	 */
	boolean batchInsert(List<T> daoList);
	
	/**
	 * 从数据库中批量删除数据
	 * @param daoList
	 * @return
	 */
	boolean batchDelete(List<T> daoList);

	
	/**
	 * 从数据库中删除某数据（接口方法）
	 * @param dao
	 * @return
	 */
	int delete(T dao);

	/**
	 * 用newDao的数据更新oriDao对应的数据
	 * @param oriDao
	 * @param newDao
	 * @return
	 */
	int update(T oriDao, T newDao);
	
	
	/**
	 * 按条件更新数据
	 * @param values
	 * @param whereStr
	 * @param whereArgs
	 * @return
	 */
	int update(T values, String whereStr,  String[] whereArgs);

	/**
	 * 按条件查询数据
	 * @param condition
	 * @param daoClass 
	 * @return
	 */
	List<T> query(T condition, Class<T> daoClass, String orderByStr, Integer offset, Integer limit);

	/**
	 * 得到总记录数
	 * @param dao
	 * @return
	 */
	long queryCount(T dao);


	/**
	 * 查询最大id
	 * @return
	 */
	long getMaxId();

	/**
	 * 查询多条记录，结果是map集合。
	 * 用在一些简单的查询上面，直接获得结果集即可。
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public List<Map<String,Object>> query(String sql, String[] selectionArgs);
	
	/**
	 * 按sql查询记录数
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	public long queryCount(String sql, String[] selectionArgs);
	
	/**
	 * 按sql查询多条记录，结果是实体集合。
	 * @param sql
	 * @param selectionArgs
	 * @param daoClass
	 * @return
	 */
	public List<T> query(String sql, String[] selectionArgs, Class<T> daoClass);

}
