package com.selvovan.smallblackboard.net.bean.request;

/**
 * 注册
 * 
 */

public class RegisterSendData
{
	/**
	 * Nine String fields start null; province, city and area are separate text values rather than
	 * one address.
	 */
	public RegisterSendData()
	{
	}
	
	/**
	 * 请求identity
	 */
	public String identity;
	
	/**
	 * 请求phone
	 */
	public String phone;
	
	/**
	 * 请求 name
	 */
	public String name;
	
	/**
	 * 请求description
	 */
	public String description;
	
	/**
	 * 请求province
	 */
	public String province;
	
	/**
	 * 请求city
	 */
	public String city;
	
	/**
	 * 请求area
	 */
	public String area;
	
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
	public String method = "user.register";

}
