/*
 * Request bean pairing an id with a quest_id, its method preset to "school.questerror".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 *  添加错题
 */
public class AddWrongTopicSendData
{
	
	public AddWrongTopicSendData()
	{
	}
	
	public String id;
	
	public String quest_id;
	
	/**
	 * 功能
	 */
	public String method = "school.questerror";

}
