/*
 * Reads and writes chat contacts in the users table of the current chat user's database, keyed by
 * username.
 */
package com.selvovan.smallblackboard.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selvovan.smallblackboard.hx.domain.User;

import java.util.List;

/**
 * 聊天联系人表
 */
public class UserDao {

	private final Context context;

	public UserDao(Context context) {
		this.context = context;
	}

	/**
	 * 用给出的列表替换所有联系人
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = DbOpenHelper.getInstance(context).getWritableDatabase();
		// Runs in one transaction: if any write throws, endTransaction runs without success and
		// the old list stays. An empty list clears the table, and with duplicate usernames the
		// last one wins.
		db.beginTransaction();
		try {
			db.delete(DbOpenHelper.USER_TABLE, null, null);
			for (User user : contactList) {
				db.replace(DbOpenHelper.USER_TABLE, null, values(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveContact(User user) {
		// Inserts the contact, or overwrites the row if the username already exists.
		DbOpenHelper.getInstance(context).getWritableDatabase().replace(DbOpenHelper.USER_TABLE, null, values(user));
	}

	public void deleteContact(String username) {
		DbOpenHelper.getInstance(context).getWritableDatabase().delete(DbOpenHelper.USER_TABLE, "username = ?", new String[]{username});
	}

	private static ContentValues values(User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		return values;
	}
}
