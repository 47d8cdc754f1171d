/*
 * Request bean carrying a single sid, with method preset to "school.expert".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取专家列表
 * 
 */

public class SpecialistSendData
{
	public SpecialistSendData()
	{
	}
	
	/**
	 * 请求sid
	 */
	public String sid;
	
	/**
	 * 功能
	 */
	public String method = "school.expert";

}
