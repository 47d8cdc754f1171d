/*
 * Parameterless request bean whose only field, method, is preset to "school.startview".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取启动页图片
 * 
 */

public class GetLaunchImgSendData
{
	public GetLaunchImgSendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "school.startview";

}
