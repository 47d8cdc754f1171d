/*
 * Paged request bean holding id, page and time as Strings, with method preset to
 * "school.getcomment".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 教师评价
 * 
 */

public class TeachCommentSendData
{
	public TeachCommentSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求page
	 */
	public String page;
	
	/**
	 * 请求time
	 */
	public String time;
	
	/**
	 * 功能
	 */
	public String method = "school.getcomment";

}
