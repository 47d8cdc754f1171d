/*
 * Request bean with no parameters; its single field, method, is preset to "user.exp".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取会员卡记录外部类
 * 
 */
public class AccountSelectSendData
{
	public AccountSelectSendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "user.exp";

}
