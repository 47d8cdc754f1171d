/*
 * Parameterless request bean whose only field, method, is preset to "board.newscat".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 获取资讯分类
 * 
 */

public class BannerAndCategorySendData
{
	public BannerAndCategorySendData()
	{
	}
	
	/**
	 * 功能
	 */
	public String method = "board.newscat";

}
