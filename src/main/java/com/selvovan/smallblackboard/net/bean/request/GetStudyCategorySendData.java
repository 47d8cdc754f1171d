/*
 * Parameterless request bean whose only field, method, is preset to "school.lessoncat".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取课程分类
 * 
 */

public class GetStudyCategorySendData
{
	public GetStudyCategorySendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "school.lessoncat";

}
