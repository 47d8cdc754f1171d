/*
 * Request bean holding id, cid, tid and content as public Strings, with method preset to
 * "board.homeworksms".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 请求短信接口
 * 
 */

public class SmsContentSendData
{
	public SmsContentSendData()
	{
	}
	
	public String id;
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	/**
	 * 请求tid
	 */
	public String tid;
	
	/**
	 * 请求content
	 */
	public String content;
	
	/**
	 * 功能
	 */
	public String method = "board.homeworksms";

}
