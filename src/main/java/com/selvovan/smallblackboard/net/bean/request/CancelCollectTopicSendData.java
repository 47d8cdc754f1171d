/*
 * Request bean pairing id with quest_id, its method preset to "school.questcancle".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 
 * 取消收藏试题
 */
public class CancelCollectTopicSendData
{
	
	public CancelCollectTopicSendData()
	{
	}
	
	public String id;
	
	public String quest_id;
	
	/**
	 * 功能
	 */
	public String method = "school.questcancle";

}
