/*
 * Parameterless request bean whose only field, method, is preset to "school.statistic".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 请求统计人数
 * 
 */

public class StatisticsPeopleSendData
{
	public StatisticsPeopleSendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "school.statistic";

}
