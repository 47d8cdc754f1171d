/*
 * Request bean carrying id and page as Strings, with method preset to "board.meeting".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 会议记录
 * 
 */

public class MeetingRecordSendData
{
	public MeetingRecordSendData()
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
	 * 功能
	 */
	public String method = "board.meeting";

}
