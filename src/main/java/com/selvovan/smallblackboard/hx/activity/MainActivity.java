/*
 * Shows two lists: request and notification messages from InviteMessgeDao, and the chat contacts
 * held in the application's global contact map. Tapping a contact opens ChatActivity with that
 * contact's chat user name. ContactListener receives contact events from the chat SDK and writes
 * them to the UserDao and InviteMessgeDao tables and to the global map. It then posts
 * refreshContacts or refreshInvites to the main thread, so each list is rebuilt from those stores.
 */
package com.selvovan.smallblackboard.hx.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.adapter.NewFriendsMsgAdapter;
import com.selvovan.smallblackboard.hx.db.InviteMessgeDao;
import com.selvovan.smallblackboard.hx.db.UserDao;
import com.selvovan.smallblackboard.hx.domain.InviteMessage;
import com.selvovan.smallblackboard.hx.domain.InviteMessage.InviteMesageStatus;
import com.selvovan.smallblackboard.hx.domain.User;
import com.selvovan.smallblackboard.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 优磨叽：申请与通知、联系人；点联系人进入聊天
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView inviteList;
	private ListView contactList;
	/**
	 * Chat user names in display order. The adapter and onItemClick both index into this list, so
	 * list positions and row positions match.
	 */
	private final List<String> contacts = new ArrayList<String>();
	private final ContactAdapter contactAdapter = new ContactAdapter();
	private FriendsListDao fdao;
	private InviteMessgeDao inviteMessgeDao;
	private UserDao userDao;

	@Override
	public void initParameter() {
		// initView reads these daos through refreshInvites and refreshContacts, so they must exist
		// before it runs.
		fdao = DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class, FriendsListDBBean.class);
		inviteMessgeDao = new InviteMessgeDao(this);
		userDao = new UserDao(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("优磨叽");
		inviteList = (ListView) findViewById(R.id.list);
		contactList = (ListView) findViewById(R.id.contants_listview);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(this);
		refreshInvites();
		refreshContacts();
		// 联系人变动和好友申请（登录后攒下的也在这时送到）
		EMContactManager.getInstance().setContactListener(new ContactListener());
		// Called after the listener is set, so events delivered at this point reach it.
		EMChat.getInstance().setAppInited();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, ChatActivity.class).putExtra("userId", contacts.get(position)));
	}

	final void refreshInvites() {
		// Each time, a new adapter is built from a fresh read of the table, newest message first.
		inviteList.setAdapter(new NewFriendsMsgAdapter(this, R.layout.row_invite_msg, inviteMessgeDao.getMessagesList()));
	}

	/** 全局联系人表里的好友（去掉“申请通知”“我的群组”两项） */
	final void refreshContacts() {
		contacts.clear();
		// Entries are the map's keys, the chat user names, not display names.
		for (String name : DemoApplication.getInstance().getContactList().keySet()) {
			if (!name.equals(Constant.NEW_FRIENDS_USERNAME) && !name.equals(Constant.GROUP_USERNAME)) {
				contacts.add(name);
			}
		}
		// Sorted by chat user name, not by the display name each row shows.
		Collections.sort(contacts);
		contactAdapter.notifyDataSetChanged();
	}

	/** 好友的名字：好友表里有就用，否则用聊天账号 */
	final String nameOf(String username) {
		// Queried once per row, each time getView draws it.
		FriendsListDBBean friend = fdao.queryChat(username);
		return friend != null && friend.getName() != null ? friend.getName() : username;
	}

	private class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MainActivity.this, R.layout.row_contact, null);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(nameOf(contacts.get(position)));
			return convertView;
		}
	}

	/** 事件可能来自后台线程，界面在主线程刷新（同意申请时申请列表由NewFriendsMsgAdapter自己更新） */
	private class ContactListener implements EMContactListener {
		private final Runnable contactsChanged = new Runnable() {
			public void run() {
				refreshContacts();
			}
		};
		private final Runnable invitesChanged = new Runnable() {
			public void run() {
				refreshInvites();
			}
		};

		@Override
		public void onContactAdded(List<String> usernameList) {
			Map<String, User> users = DemoApplication.getInstance().getContactList();
			for (String username : usernameList) {
				User user = new User();
				user.setUsername(username);
				// header is the first character in upper case when it is a letter, and "#"
				// otherwise: "tom" gives "T", "9tom" gives "#".
				user.setHeader(Character.isLetter(username.charAt(0)) ? username.substring(0, 1).toUpperCase() : "#");
				// Written both to the table and to the in-memory map that refreshContacts reads.
				userDao.saveContact(user);
				users.put(username, user);
			}
			runOnUiThread(contactsChanged);
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			for (String username : usernameList) {
				DemoApplication.getInstance().getContactList().remove(username);
				userDao.deleteContact(username);
				// Requests from a removed contact are deleted along with it, so both lists are
				// refreshed.
				inviteMessgeDao.deleteMessage(username);
			}
			runOnUiThread(contactsChanged);
			runOnUiThread(invitesChanged);
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// 同一个人再次申请只留最新一条
			inviteMessgeDao.deleteMessage(username);
			save(username, InviteMesageStatus.BEINVITEED);
		}

		@Override
		public void onContactAgreed(String username) {
			// Unlike an invite, this keeps earlier messages from the same user, so an agreement
			// adds a row beside them.
			save(username, InviteMesageStatus.BEAGREED);
		}

		/**
		 * Refusals are not stored, so nothing changes on screen.
		 */
		@Override
		public void onContactRefused(String username) {
		}

		private void save(String username, InviteMesageStatus status) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setStatus(status);
			// Only from, status and the generated id are set; the group fields stay null for these
			// friend events.
			inviteMessgeDao.saveMessage(msg);
			// The dao call may run off the main thread, but the list is rebuilt on the main
			// thread.
			runOnUiThread(invitesChanged);
		}
	}
}
