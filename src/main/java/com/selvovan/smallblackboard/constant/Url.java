/*
 * Holds the server API base address as a reassignable static string.
 */
package com.selvovan.smallblackboard.constant;

public class Url {

	// 服务器地址
	public static String SERVER_ADDRESS = "http://school-board.example/api";

}
