package com.selvovan.smallblackboard.adapter;

/** 
 * 回复的点击事件
 *
 */
public interface ReplyMainAdapter$OnReplyListener {
	/**
	 * This receives reply_id, or the item id when reply_id is null or empty.
	 */
	void onReply(String msg_id);
}
