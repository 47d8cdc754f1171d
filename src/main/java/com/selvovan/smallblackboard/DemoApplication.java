/*
 * Holds process-wide state for the app. onCreate publishes the application object through the
 * static applicationContext and instance, so getInstance returns null before onCreate runs.
 * Screens keep the logged-in user's details, the current role bean and the chat contacts here, and
 * the static practice lists are shared between question screens. Activities register through
 * addActivity or addSmsActivity so that exit and exitSms can finish a whole group at once. logout
 * clears the chat session and user fields but leaves both activity lists and the static practice
 * data as they are.
 */
package com.selvovan.smallblackboard;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.hx.domain.User;
import com.selvovan.smallblackboard.net.bean.response.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoApplication extends Application {

	/**
	 * Set in onCreate before super.onCreate, so code reached during startup already sees it.
	 */
	public static Context applicationContext;
	private static DemoApplication instance;
	public static String currentUserNick = "";

	// 刷题: the questions shown, the wrong ones of the last result and the answers picked
	public static List<TopicBean> topicList = new ArrayList<TopicBean>();
	public static List<TopicBean> wrongTopicList = new ArrayList<TopicBean>();
	public static Map<String, String> myAnswerMap = new HashMap<String, String>();

	/**
	 * Filled in onCreate and null until then.
	 */
	public NotificationManager manager;

	private RoleListDBBean mrd;
	private String tourist;
	private Map<String, User> contactList;
	private String userName;
	private String password;
	/**
	 * Holds strong references: an activity stays listed until exit clears the list, even if it has
	 * already finished on its own.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<Activity> smsActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		applicationContext = this;
		instance = this;
		super.onCreate();
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public RoleListDBBean getMrd() {
		return mrd;
	}

	public void setMrd(RoleListDBBean mrd) {
		this.mrd = mrd;
	}

	public String getTourist() {
		return tourist;
	}

	public void setTourist(String tourist) {
		this.tourist = tourist;
	}

	/**
	 * Created lazily, so callers always get a non-null map. logout sets it back to null, and the
	 * next call starts a new empty map.
	 */
	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new HashMap<String, User>();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Logs out of the chat service and forgets its contacts. */
	public void logout() {
		EMChatManager.getInstance().logout();
		// These are cleared only after the chat logout call returns. If that call throws, the user
		// fields keep their values.
		contactList = null;
		userName = null;
		password = null;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes the listed screens; the process goes on (the login screen has just been started). */
	public void exit() {
		// finish only asks each activity to close. The list is cleared after the loop, so the loop
		// never changes the list it is walking.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public void addSmsActivity(Activity activity) {
		smsActivities.add(activity);
	}

	public void exitSms() {
		for (Activity activity : smsActivities) {
			activity.finish();
		}
		smsActivities.clear();
	}
}
