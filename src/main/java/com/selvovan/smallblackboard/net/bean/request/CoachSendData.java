/*
 * Request bean carrying one sid, its method preset to "school.tutor".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取辅导列表
 * 
 */

public class CoachSendData
{
	public CoachSendData()
	{
	}
	
	/**
	 * 请求schoolId
	 */
	public String sid;
	
	/**
	 * 功能
	 */
	public String method = "school.tutor";

}
