/*
 * Request bean pairing id with quest_id, its method preset to "school.equestdrop".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 
 * 取消错题
 */
public class DropWrongTopicSendData
{
	
	public DropWrongTopicSendData()
	{
	}
	
	public String id;
	
	public String quest_id;
	
	/**
	 * 功能
	 */
	public String method = "school.equestdrop";

}
