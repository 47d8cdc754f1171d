/*
 * Request bean carrying id and rid, with method preset to "school.noticedetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取通知详情
 * 
 */

public class NotificationDetailSendData
{
	public NotificationDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	public String rid;
	
	/**
	 * 功能
	 */
	public String method = "school.noticedetail";

}
