/*
 * Request bean carrying a single id, with method preset to "school.tutordetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取辅导详情
 * 
 */

public class CoachDetailSendData
{
	public CoachDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "school.tutordetail";

}
