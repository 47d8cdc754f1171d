/*
 * Creates and caches one instance per key: plain objects by class name in objectCache, and
 * DaoManager objects by database path in databaseManagerCache. Each getter holds its map's lock
 * around lookup and insert, so two threads cannot create two instances for one key. releaseCache
 * closes every cached DaoManager before emptying both maps, after which the next getter call
 * builds fresh instances.
 */
package com.selvovan.smallblackboard.db.framework;

import com.selvovan.smallblackboard.db.framework.database.manager.DaoManager;
import com.selvovan.smallblackboard.db.framework.error.DroidException;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 单例类工厂
 *<p>
 * 该类用objectCache保存了创建的实现类
 */
@SuppressWarnings("rawtypes")
public class SingletonFactory {
	
	private static final String TAG = SingletonFactory.class.getSimpleName();
	private static Map<String, Object> objectCache = Collections
			.synchronizedMap(new HashMap<String, Object>());
	
	private static Map<String, DaoManager> databaseManagerCache = Collections
			.synchronizedMap(new HashMap<String, DaoManager>());

	/**
	 * 创建一个实例
	 * 
	 * @param clazz
	 * @return 根据class类型来创建对象
	 */
	private static <T> T createInstance(Class<T> clazz) {
		try {
			// Needs an accessible no-argument constructor; reflection failures are wrapped in
			// DroidException.
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new DroidException("创建对象实例失败!", e);
		} catch (IllegalAccessException e) {
			throw new DroidException("创建对象实例失败!", e);
		}
	}

	/**
	 * 创建一个实例,并传递参数到构造函数
	 * 
	 * @param clazz
	 * @return 根据class类型和参数创建的对象
	 */
	@SuppressWarnings("unchecked")
	private static <T> T createInstance(Class<T> clazz, Class<?>[] parameterClasses, Object[] parameterValues) {
		try {
			// getConstructor finds only public constructors whose parameter types match exactly,
			// such as DaoManager(String) for the database path.
			Constructor<T> constructor = clazz.getConstructor(parameterClasses);
			return constructor.newInstance(parameterValues);
		} catch (InstantiationException e) {
			throw new DroidException("创建对象实例失败!", e);
		} catch (Exception e) {
			throw new DroidException("创建对象实例失败!", e);
		}
	}
	
	/**
	 * 获取DaoManager的单例
	 * @param databaePath
	 * @return databaseManager
	 */
	public static DaoManager getDatabaseManagerInstance(String databaePath) {
		synchronized (SingletonFactory.class) {
			if (databaseManagerCache == null) {
				databaseManagerCache = Collections.synchronizedMap(new HashMap<String, DaoManager>());
			}
		}
		DaoManager databaseManager = null;
		synchronized (databaseManagerCache) {
			databaseManager = databaseManagerCache.get(databaePath);
			if (databaseManager == null) {
				// A path seen for the first time gets a new DaoManager; later calls with an equal
				// path string return that same instance until releaseCache.
				databaseManager = createInstance(DaoManager.class, new Class[]{String.class}, new Object[] {databaePath});
				databaseManagerCache.put(databaePath, databaseManager);
			}
		}
		return databaseManager;
	}

	/**
	 * 单例类，确保类只被创建一次
	 * 
	 * @param clazz
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> clazz) {
		synchronized (SingletonFactory.class) {
			if (objectCache == null) {
				objectCache = Collections.synchronizedMap(new HashMap<String, Object>());
			}
		}
		Object object = null;
		synchronized (objectCache) {
			object = objectCache.get(clazz.getName());
			if (object == null) {
				object = createInstance(clazz);
				objectCache.put(clazz.getName(), object);
			}
		}
		return (T) object;
	}

	/**
	 * 释放对象的缓存
	 */
	public static void releaseCache() {
		if (databaseManagerCache != null) {
			synchronized (databaseManagerCache) {
				// Iterating the key set of a synchronized map is only safe while holding its lock,
				// taken just above.
				for (String name : databaseManagerCache.keySet()) {
					databaseManagerCache.get(name).closeDatabase();
				}
				databaseManagerCache.clear();
			}
		}
		if (objectCache != null) {
			// Plain cached objects are dropped without any cleanup call.
			objectCache.clear();
		}
	}

	/**
	 * Runs only when an instance of this class is collected; because the caches are static, it
	 * clears the caches every caller shares.
	 */
	@Override
	protected void finalize() throws Throwable {
		// 调用对应的缓存清理方法
		releaseCache();
		super.finalize();
	}
}
