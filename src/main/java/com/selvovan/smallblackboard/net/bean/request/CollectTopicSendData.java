/*
 * Request bean pairing id with quest_id, its method preset to "school.queststore".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 收藏试题
 */
public class CollectTopicSendData
{
	
	public CollectTopicSendData()
	{
	}
	
	public String id;
	
	public String quest_id;
	
	/**
	 * 功能
	 */
	public String method = "school.queststore";

}
