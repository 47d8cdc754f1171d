package com.selvovan.smallblackboard.db.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 对象的注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbFields {
	/**
	 * 列名
	 * @return
	 */
	public String columnName() default "";
	
	/**
	 * 自增长
	 * @return
	 */
	public String autoIncrement() default "";
}
