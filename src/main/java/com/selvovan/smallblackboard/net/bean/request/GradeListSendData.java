/*
 * Request bean with grade and sub_id and method "school.chapters"; Java supplies its default
 * constructor.
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 
 * 获取试题总目录
 */
public class GradeListSendData
{
	
	public String grade;
	
	public String sub_id;
	
	/**
	 * 功能
	 */
	public String method = "school.chapters";
	
}
