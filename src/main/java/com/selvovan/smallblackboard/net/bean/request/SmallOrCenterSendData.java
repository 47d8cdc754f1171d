/*
 * Parameterless request bean whose only field, method, is preset to "school.questcat".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 *  获取试题总目录
 */
public class SmallOrCenterSendData
{
	
	public SmallOrCenterSendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "school.questcat";

}
