/*
 * Login request bean holding username and password, with method preset to "user.login".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 登录
 * 
 */

public class LoginSendData
{
	public LoginSendData()
	{
	}
	
	/**
	 * 请求username
	 */
	public String username;
	
	/**
	 * 请求password
	 */
	public String password;
	
	/**
	 * 功能
	 */
	public String method = "user.login";

}
