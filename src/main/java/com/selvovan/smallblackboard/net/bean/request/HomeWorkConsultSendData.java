/*
 * Request bean carrying id and rid, with method preset to "board.workcheck".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 查看作业批改情况
 * 
 */

public class HomeWorkConsultSendData
{
	public HomeWorkConsultSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	public String rid;
	
	/**
	 * 功能
	 */
	public String method = "board.workcheck";

}
