package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取我的自测题
 */
public class MyErrorOrCollectSendData
{
	
	/**
	 * id is a String, so its 0 or 1 choice is held as text.
	 */
	public MyErrorOrCollectSendData()
	{
	}
	
	/**
	 * 请求id( 0 错题 ，1 收藏)
	 */
	public String id;
	
	/**
	 * 请求location
	 */
	public String location;
	
	/**
	 * 功能
	 */
	public String method = "school.myquest";

}
