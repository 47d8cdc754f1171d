/*
 * Paged request bean carrying tid and page, with method preset to "board.smsrecord".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取短信记录
 * 
 */

public class SmsRecorderSendData
{
	public SmsRecorderSendData()
	{
	}
	
	/**
	 * 请求tid
	 */
	public String tid;
	
	public String page;
	
	/**
	 * 功能
	 */
	public String method = "board.smsrecord";

}
