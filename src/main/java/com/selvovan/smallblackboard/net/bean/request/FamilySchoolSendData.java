/*
 * Request bean carrying a single cid, with method preset to "school.interactive".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 家校互动
 * 
 */

public class FamilySchoolSendData
{
	public FamilySchoolSendData()
	{
	}
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	/**
	 * 功能
	 */
	public String method = "school.interactive";

}
