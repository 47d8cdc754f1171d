/*
 * Lookup bean holding a single phone field, with method preset to "user.numbersearch".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取用户信息发送实体类
 * 
 */

public class SearchContantsSendData
{
	public SearchContantsSendData()
	{
	}
	
	/**
	 * 用户手机号
	 */
	public String phone;
	
	/**
	 * 功能
	 */
	public String method = "user.numbersearch";

}
