/*
 * List request bean holding cat_id, page and cat_need, with method preset to
 * "school.parentcourse".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 *  获取小黑板精品列表
 */
public class ParentsCourseSendData
{
	
	public ParentsCourseSendData()
	{
	}
	
	public String cat_id;
	
	public String page;
	
	public String cat_need;
	
	/**
	 * 功能
	 */
	public String method = "school.parentcourse";

}
