/*
 * Request bean carrying one number field, with method preset to "verifycode.generate".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取验证码
 * 
 */

public class GetCodeSendData
{
	public GetCodeSendData()
	{
	}
	
	/**
	 * 请求number
	 */
	public String number;
	
	/**
	 * 功能
	 */
	public String method = "verifycode.generate";

}
