/*
 * Request bean carrying a single cid, with method preset to "school.classmates".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 *  获取班级学生
 */
public class SmsStudentSendData
{
	public SmsStudentSendData()
	{
	}
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	/**
	 * 功能
	 */
	public String method = "school.classmates";

}
