/*
 * Stores friend and group request messages in the chat database, one row per message, and reads
 * them back as InviteMessage objects. Each call asks DbOpenHelper.getInstance again, so it works
 * on the file of whichever chat user is logged in at that moment.
 */
package com.selvovan.smallblackboard.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selvovan.smallblackboard.hx.domain.InviteMessage;
import com.selvovan.smallblackboard.hx.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请消息表；status列存InviteMesageStatus的ordinal
 */
public class InviteMessgeDao {

	private final Context context;

	public InviteMessgeDao(Context context) {
		this.context = context;
	}

	/**
	 * 保存一条申请消息，返回它的id（也写回msg）
	 */
	public int saveMessage(InviteMessage msg) {
		ContentValues values = new ContentValues();
		values.put("username", msg.getFrom());
		values.put("groupid", msg.getGroupId());
		values.put("groupname", msg.getGroupName());
		values.put("status", msg.getStatus().ordinal());
		// insert returns the new row id, or -1 if the row could not be written. Both msg and the
		// caller get that value.
		int id = (int) DbOpenHelper.getInstance(context).getWritableDatabase().insert(DbOpenHelper.MESSAGE_TABLE, null, values);
		msg.setId(id);
		return id;
	}

	/**
	 * 所有申请消息，新的在前
	 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		Cursor c = DbOpenHelper.getInstance(context).getReadableDatabase().rawQuery("select id, username, groupid, groupname, status from " + DbOpenHelper.MESSAGE_TABLE + " order by id desc", null);
		try {
			while (c.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.setId(c.getInt(0));
				msg.setFrom(c.getString(1));
				msg.setGroupId(c.getString(2));
				msg.setGroupName(c.getString(3));
				// Turns the stored ordinal back into a status, which relies on the enum order
				// staying fixed.
				msg.setStatus(InviteMesageStatus.values()[c.getInt(4)]);
				list.add(msg);
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			c.close();
		}
		return list;
	}

	public void updateMessage(int msgId, ContentValues values) {
		// The keys in values must be the table's column names.
		DbOpenHelper.getInstance(context).getWritableDatabase().update(DbOpenHelper.MESSAGE_TABLE, values, "id = ?", new String[]{String.valueOf(msgId)});
	}

	/**
	 * 删除某个用户发来的所有申请消息
	 */
	public void deleteMessage(String from) {
		DbOpenHelper.getInstance(context).getWritableDatabase().delete(DbOpenHelper.MESSAGE_TABLE, "username = ?", new String[]{from});
	}
}
