/*
 * Keeps the application's contact map and the activity's contact and invite-message stores in step
 * with contact changes reported by the chat SDK, and runs the follow-up UI work on the owning
 * TeachCommentActivity's UI thread. Added names become User objects through the activity's
 * setUserHead. A deletion also closes an open chat with a removed user. The listener uses the
 * activity's userDao and inviteMessgeDao, which setContantsValue creates just before it registers
 * this listener.
 */
package com.selvovan.smallblackboard.ui;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.hx.domain.User;
import com.easemob.chat.EMContactListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

   class MyContactListener implements EMContactListener {
	
private TeachCommentActivity activity; 
   MyContactListener(TeachCommentActivity instance){
	   activity = instance;
   }

	@Override
	public void onContactAdded(List<String> usernameList) {
		// 保存增加的联系人
		Map<String, User> localUsers = DemoApplication.getInstance().getContactList();
		Map<String, User> toAddUsers = new HashMap<String, User>();
		for (String username : usernameList) {
			User user = activity.setUserHead(username);
			// Only users missing from the application map are written through the DAO, but every
			// listed user is still put into the map, replacing any entry it already had.
			if (!localUsers.containsKey(username)) {
				activity.userDao.saveContact(user);
			}
			toAddUsers.put(username, user);
		}
		localUsers.putAll(toAddUsers);
		// 刷新联系人列表. The SDK calls in on its own thread, and the refresh shows toasts and sends
		// a request, so it runs on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.getContactList();
			}
		});

	}

	@Override
	public void onContactDeleted(final List<String> usernameList) {
		// 被删除
		Map<String, User> localUsers = DemoApplication.getInstance().getContactList();
		for (String username : usernameList) {
			localUsers.remove(username);
			activity.userDao.deleteContact(username);
			activity.inviteMessgeDao.deleteMessage(username);
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 如果正在与此用户的聊天页面
				if (ChatActivity.activityInstance != null
						&& usernameList.contains(ChatActivity.activityInstance
								.getToChatUsername())) {
					// Asks the server for the removed user's name, which is shown in a toast, and
					// then closes the chat page.
					activity.getContantPersonInformation(ChatActivity.activityInstance
							.getToChatUsername());
					ChatActivity.activityInstance.finish();
				}
			}
		});

	}

	/**
	 * Invitations, agreements and refusals are received but not acted on.
	 */
	@Override
	public void onContactInvited(String username, String reason) {

	}

	@Override
	public void onContactAgreed(String username) {

	}

	@Override
	public void onContactRefused(String username) {
	}
}
