/*
 * Reply request bean holding id, cid, section, msg and name as public Strings, with method preset
 * to "board.comment".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 作业我的回复
 * 
 */

public class MyReplySendData
{
	public MyReplySendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求cid
	 */
	public String cid;
	
	public String section;
	
	/**
	 * 请求msg
	 */
	public String msg;
	
	/**
	 * 请求name
	 */
	public String name;
	
	/**
	 * 功能
	 */
	public String method = "board.comment";

}
