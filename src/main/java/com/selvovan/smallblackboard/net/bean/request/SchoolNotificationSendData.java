/*
 * Paged notice-list bean holding rid, sid, page and role_type as Strings, with method preset to
 * "school.getnotice".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取校园公示发送实体类
 * 
 */

public class SchoolNotificationSendData
{
	public SchoolNotificationSendData()
	{
	}
	
	/**
	 * 用户id
	 */
	public String rid;
	
	/**
	 * 学校id
	 */
	public String sid;
	
	/**
	 * 当前页数
	 */
	public String page;
	
	public String role_type;
	
	/**
	 * 功能
	 */
	public String method = "school.getnotice";

}
