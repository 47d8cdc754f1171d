/*
 * Notice-publishing bean holding sid, role, rid, all, content, title, notice, tid and cid, every
 * one a public String, with method preset to "school.principalnotice".
 */
package com.selvovan.smallblackboard.net.bean.request;

/**
 * 发布通知
 * 
 */

public class PublicNotifySendData
{
	public PublicNotifySendData()
	{
	}
	
	/**
	 * 请求sid
	 */
	public String sid;
	
	/**
	 * 请求role
	 */
	public String role;
	
	/**
	 * 请求rid
	 */
	public String rid;
	
	public String all;
	
	/**
	 * 请求content
	 */
	public String content;
	
	/**
	 * 请求title
	 */
	public String title;
	
	public String notice;
	
	public String tid;
	
	public String cid;
	
	/**
	 * 功能
	 */
	public String method = "school.principalnotice";

}
