/*
 * Request bean carrying a single id, with method preset to "school.pcoursedetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 *  获取讲义详情
 */
public class ParentsCourseDetailSendData
{
	
	public ParentsCourseDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "school.pcoursedetail";

}
