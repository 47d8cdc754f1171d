/*
 * Request bean carrying sid and role as public Strings, with method preset to "school.schooler".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取学校通知选择器发送实体类
 * 
 */

public class SchoolNotificationSelectorSendData
{
	public SchoolNotificationSelectorSendData()
	{
	}
	
	/**
	 * 请求sid
	 */
	public String sid;
	
	/**
	 * 请求role
	 */
	public String role;
	
	/**
	 * 功能
	 */
	public String method = "school.schooler";

}
