/*
 * Request bean carrying a single id, with method preset to "school.commentdetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取评价详情
 * 
 */

public class CommentDetailSendData
{
	public CommentDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "school.commentdetail";

}
