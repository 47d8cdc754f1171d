/*
 * Opens a SQLite file for the chat module, named after the current chat user, and creates its
 * contact and request tables there. getInstance hands out one shared helper. It builds a new one
 * when the application context or the logged-in chat user changes, so each account reads its own
 * file.
 */
package com.selvovan.smallblackboard.hx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;

/**
 * 聊天数据库（联系人、申请消息），每个环信用户一个，与业务库teachwan.db分开，登录时清空业务库不影响它
 */
class DbOpenHelper extends SQLiteOpenHelper {

	static final String USER_TABLE = "users";
	static final String MESSAGE_TABLE = "new_friends_msgs";

	private static DbOpenHelper instance;
	private final Context appContext;
	private final String user;

	private DbOpenHelper(Context context, String user) {
		super(context, user + "_hx_chat.db", null, 1);
		appContext = context;
		this.user = user;
	}

	/**
	 * The helper of the logged-in chat user, per application (a new Application object, as each test
	 * run has, gets its own).
	 */
	static synchronized DbOpenHelper getInstance(Context context) {
		String user = EMChatManager.getInstance().getCurrentUser();
		// Compares against the application context, because a helper is always built from that
		// context.
		if (instance == null || instance.appContext != context.getApplicationContext() || !TextUtils.equals(instance.user, user)) {
			instance = new DbOpenHelper(context.getApplicationContext(), user);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so replace overwrites a contact with the same name. The
		// message ids only grow, which makes ordering by id newest-first.
		db.execSQL("create table " + USER_TABLE + " (username text primary key, nick text, header text)");
		db.execSQL("create table " + MESSAGE_TABLE + " (id integer primary key autoincrement, username text, groupid text, groupname text, status integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
