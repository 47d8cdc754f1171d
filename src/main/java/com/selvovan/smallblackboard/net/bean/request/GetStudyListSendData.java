/*
 * Course-list request bean with category, page, subject and cat_need, with method preset to
 * "school.lessonlist". page is held as a String, not a number, so callers convert it themselves.
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取课程列表
 * 
 */

public class GetStudyListSendData
{
	public GetStudyListSendData()
	{
	}
	
	/**
	 * 请求category
	 */
	public String category;
	
	/**
	 * 请求page
	 */
	public String page;
	
	/**
	 * 请求subject
	 */
	public String subject;
	
	/**
	 * 请求cat_need
	 */
	public String cat_need;
	
	/**
	 * 功能
	 */
	public String method = "school.lessonlist";

}
