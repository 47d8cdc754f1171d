/*
 * Request bean with id, grade, cid and sid as public Strings, with method preset to
 * "school.chapter".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取章节试题
 * 
 */

public class GetTopicSendData
{
	public GetTopicSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求grade
	 */
	public String grade;
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	/**
	 * 请求sid
	 */
	public String sid;
	
	/**
	 * 功能
	 */
	public String method = "school.chapter";

}
