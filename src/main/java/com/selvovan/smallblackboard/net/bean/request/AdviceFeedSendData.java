/*
 * Feedback request bean holding uid, token, content and num, with method preset to
 * "board.feedback". Unlike most of its neighbours it extends BaseNetBean, so it also carries
 * whatever members that class declares.
 */
package com.selvovan.smallblackboard.net.bean.request;

import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;

/**
 * 意见反馈发送实体类
 * 
 */

public class AdviceFeedSendData extends BaseNetBean
{
	public AdviceFeedSendData()
	{
	}
	
	/**
	 * 用户id
	 */
	public String uid;
	
	/**
	 * 用户token
	 */
	public String token;
	
	/**
	 * 反馈内容
	 */
	public String content;
	
	/**
	 * 手机号
	 */
	public String num;
	
	/**
	 * 功能
	 */
	public String method = "board.feedback";

}
