/*
 * Request bean carrying id and uid, with method preset to "user.paying".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 查询缴费状态
 * 
 */

public class PaysStatusSendData
{
	public PaysStatusSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	public String uid;
	
	/**
	 * 功能
	 */
	public String method = "user.paying";

}
