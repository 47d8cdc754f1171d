/*
 * Video-list request bean holding cat_id, cat_need and page, with method preset to
 * "school.videolist".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取视频列表
 * 
 */

public class VideoListSendData
{
	public VideoListSendData()
	{
	}
	
	public String cat_id;
	
	public String cat_need;
	
	public String page;
	
	/**
	 * 功能
	 */
	public String method = "school.videolist";

}
