package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取资讯评论
 * 
 */

public class ReplySendData
{
	/**
	 * section is a String, so its 0 or 1 is held as text.
	 */
	public ReplySendData()
	{
	}
	
	/**
	 * 请求id 资讯id
	 */
	public String id;
	
	/**
	 * 请求page
	 */
	public String page;
	
	/**
	 * type 0 评论列表 / 1 我的评论
	 */
	public String section;
	
	/**
	 * 功能
	 */
	public String method = "board.newscomment";

}
