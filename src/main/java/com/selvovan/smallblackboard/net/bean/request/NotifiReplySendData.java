/*
 * Notice-response bean holding id, join, reason and nid as public Strings, with method preset to
 * "school.noticeresponce".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 添加accept通知
 * 
 */

public class NotifiReplySendData
{
	public NotifiReplySendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求join
	 */
	public String join;
	
	/**
	 * 请求reason
	 */
	public String reason;
	
	/*
	 * nid
	 */
	public String nid;
	
	/**
	 * 功能
	 */
	public String method = "school.noticeresponce";

}
