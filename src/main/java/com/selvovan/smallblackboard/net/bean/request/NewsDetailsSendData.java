/*
 * Request bean carrying a single id, with method preset to "board.newsdetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取资讯详情
 * 
 */

public class NewsDetailsSendData
{
	public NewsDetailsSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "board.newsdetail";

}
