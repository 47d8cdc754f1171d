/*
 * Request bean with id and cid and method "board.workstatus"; Java supplies its default
 * constructor.
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 
 * 查询老师批改情况
 */
public class ConsultSituationSendData
{
	
	public String id;
	
	public String cid;
	
	/**
	 * 功能
	 */
	public String method = "board.workstatus";
	
}
