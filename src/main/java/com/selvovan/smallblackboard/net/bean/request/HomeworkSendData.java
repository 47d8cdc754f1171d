/*
 * Homework-list request bean with id, type, time, cid and page as Strings, with method preset to
 * "board.worklist".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取作业
 * 
 */

public class HomeworkSendData
{
	public HomeworkSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求type
	 */
	public String type;
	
	public String time;
	
	public String cid;
	
	public String page;
	
	/**
	 * 功能
	 */
	public String method = "board.worklist";

}
