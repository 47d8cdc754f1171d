/*
 * Unchecked wrapper the database code uses to rethrow reflection and instantiation failures with a
 * message.
 */
package com.selvovan.smallblackboard.db.framework.error;

/**
 * 框架运行时异常
 */
public class DroidException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DroidException(String message, Throwable cause) {
		super(message, cause);
	}
}
