/*
 * News-list request bean carrying id, page and sid as Strings, with method preset to
 * "board.newslist".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取资讯列表
 * 
 */

public class NewsListSendData
{
	public NewsListSendData()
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
	 * 请求sid
	 */
	public String sid;
	
	/**
	 * 功能
	 */
	public String method = "board.newslist";

}
