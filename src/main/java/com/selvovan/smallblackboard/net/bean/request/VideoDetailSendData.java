/*
 * Request bean carrying a single id, with method preset to "school.videodetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取视频详情
 * 
 */

public class VideoDetailSendData
{
	public VideoDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 功能
	 */
	public String method = "school.videodetail";

}
