/*
 * Password-change request bean holding username, verifycode and password, all as Strings, with
 * method preset to "user.modifyPwd".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 修改密码
 * 
 */

public class ForgetPwdSendData
{
	public ForgetPwdSendData()
	{
	}
	
	/**
	 * 请求username
	 */
	public String username;
	
	/**
	 * 请求verifycode
	 */
	public String verifycode;
	
	/**
	 * 请求password
	 */
	public String password;
	
	/**
	 * 功能
	 */
	public String method = "user.modifyPwd";

}
