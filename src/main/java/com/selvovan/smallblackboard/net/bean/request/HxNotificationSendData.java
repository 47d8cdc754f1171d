/*
 * Request bean carrying a single username, with method preset to "user.info".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 环信行号头像通知实体类
 * 
 */

public class HxNotificationSendData
{
	public HxNotificationSendData()
	{
	}
	
	/**
	 * 用户id
	 */
	public String username;
	
	/**
	 * 功能
	 */
	public String method = "user.info";

}
