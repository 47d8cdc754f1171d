/*
 * Payment-result bean holding id, order, price, time and service, all as Strings; price therefore
 * stays text, not a number. method is "board.record".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 添加缴费结果
 * 
 */

public class PaysResultSendData
{
	public PaysResultSendData()
	{
	}
	
	/**
	 * 请求id
	 */
	public String id;
	
	/**
	 * 请求order
	 */
	public String order;
	
	/**
	 * 请求price
	 */
	public String price;
	
	/**
	 * 请求time
	 */
	public String time;
	
	/**
	 * 请求service
	 */
	public String service;
	
	/**
	 * 功能
	 */
	public String method = "board.record";

}
