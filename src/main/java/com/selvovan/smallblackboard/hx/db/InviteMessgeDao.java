package com.selvovan.smallblackboard.hx.db;

import android.content.ContentValues;
import android.content.Context;

/**
 * 好友申请消息表；status列存InviteMesageStatus的ordinal
 */
public class InviteMessgeDao {

	private final DbOpenHelper helper;

	public InviteMessgeDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public void updateMessage(int msgId, ContentValues values) {
		helper.getWritableDatabase().update(DbOpenHelper.MESSAGE_TABLE, values, "id = ?", new String[]{String.valueOf(msgId)});
	}

	/**
	 * 删除某个用户发来的所有申请消息
	 */
	public void deleteMessage(String from) {
		helper.getWritableDatabase().delete(DbOpenHelper.MESSAGE_TABLE, "username = ?", new String[]{from});
	}
}
