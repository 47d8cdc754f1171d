/*
 * Request bean carrying id, role and rid as public Strings, with method preset to
 * "board.workdetail".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 查看作业详情
 * 
 */

public class HomeWorkDetailSendData
{
	public HomeWorkDetailSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求role
	 */
	public String role;
	
	public String rid;
	
	/**
	 * 功能
	 */
	public String method = "board.workdetail";

}
