package com.selvovan.smallblackboard.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login data kept in SharedPreferences. Getters of unset values return the literal "" (callers
 * compare with ==).
 */
public class SharePreferencesUtil {
	private static final String NAME = "smallblackboard";
	private final SharedPreferences sp;

	public SharePreferencesUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		return sp.getString(key, "");
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** 登录手机号和密码（明文） */
	public void setAcount(String phone, String password) {
		sp.edit().putString("phone", phone).putString("password", password).commit();
	}

	/** 登录返回的uid和token */
	public void setUidAndToken(String uid, String token) {
		sp.edit().putString("uid", uid).putString("token", token).commit();
	}

	public String getPhone() {
		return get("phone");
	}

	public String getPassword() {
		return get("password");
	}

	public String getUid() {
		return get("uid");
	}

	public String getToken() {
		return get("token");
	}

	public void setHead(String head) {
		put("head", head);
	}

	public String getHead() {
		return get("head");
	}

	/** 记住用户名标记 */
	public void setUser(String user) {
		put("user", user);
	}

	public String getUser() {
		return get("user");
	}

	/** 记住密码标记 */
	public void setPwd(String pwd) {
		put("jpwd", pwd);
	}

	public String getJPwd() {
		return get("jpwd");
	}

	/** 体验账号 */
	public void setAccount(String account) {
		put("account", account);
	}

	public String getAccount() {
		return get("account");
	}

	/** Leaves the trial: getAccount() returns "" again, and the phone is forgotten, so the next login clears the database. */
	public void clearTyAccount() {
		sp.edit().remove("account").remove("phone").commit();
	}

	public void setLoginStats(boolean logined) {
		sp.edit().putBoolean("loginStats", logined).commit();
	}
}
