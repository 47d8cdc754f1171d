/*
 * Request bean carrying a single id, with method preset to "board.meetingdetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 查看会议详情
 * 
 */

public class MeetingRecordDetailSendData
{
	public MeetingRecordDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "board.meetingdetail";

}
