package com.selvovan.smallblackboard.db.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 对象的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DbTables {

	/**
	 * 表名
	 * @return
	 */
	public String tableName() default "";
	
	/**
	 * 与对象关联的Dao
	 * @return
	 */
	public Class<?> daoClass() default Void.class;
}
