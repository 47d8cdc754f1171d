/*
 * Request bean carrying id and type as public Strings, with method preset to "school.noticestate".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 更新通知状态
 * 
 */

public class AttendSendData
{
	public AttendSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求type
	 */
	public String type;
	
	/**
	 * 功能
	 */
	public String method = "school.noticestate";

}
