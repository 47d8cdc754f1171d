/*
 * Request bean carrying a single username, with method preset to "user.showfriends".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取好友列表
 * 
 */

public class SelectHxContantsSendData
{
	public SelectHxContantsSendData()
	{
	}
	
	/**
	 * 用户id
	 */
	public String username;
	
	/**
	 * 功能
	 */
	public String method = "user.showfriends";

}
