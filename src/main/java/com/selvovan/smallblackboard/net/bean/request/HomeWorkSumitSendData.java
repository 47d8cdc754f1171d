/*
 * Homework submission bean holding id, cid, content, img, course_id, test_id, deadline and
 * scoreimg, all as Strings, with method preset to "board.homework".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 作业提交
 * 
 */

public class HomeWorkSumitSendData
{
	public HomeWorkSumitSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	public String content;
	
	public String img;
	
	public String course_id;
	
	public String test_id;
	
	public String deadline;
	
	public String scoreimg;
	
	/**
	 * 功能
	 */
	public String method = "board.homework";

}
