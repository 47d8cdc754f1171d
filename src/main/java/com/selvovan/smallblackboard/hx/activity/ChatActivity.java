/*
 * Runs a one-to-one chat screen with the user named by the userId extra. refresh always reads the
 * whole conversation back from the chat SDK. It runs once the view is built, after each successful
 * send, and when an ordered new-message broadcast from this partner arrives. The static
 * activityInstance lets other code see which chat page is showing. MessageAdapter draws each
 * message with either a sent or a received row layout.
 */
package com.selvovan.smallblackboard.hx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 单聊页面：与userId的对话，收到对方的新消息时刷新
 */
public class ChatActivity extends BaseActivity {

	/** 正在显示的聊天页面，没有时为null */
	public static ChatActivity activityInstance;
	/**
	 * Chat user name of the partner. The conversation lookup, the title, the broadcast filter and
	 * the row type all key on it.
	 */
	private String toChatUsername;
	private ListView listView;
	private EditText et_sendmessage;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private final MessageAdapter adapter = new MessageAdapter();

	/** 收到当前对象的消息时截下广播（首页不再通知）并刷新 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Messages from anyone else are left alone, so their broadcast goes on to
			// lower-priority receivers.
			if (toChatUsername.equals(intent.getStringExtra("from"))) {
				// Works because the broadcast is ordered: receivers below priority 5 no longer get
				// it.
				abortBroadcast();
				refresh();
			}
		}
	};

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	public void initParameter() {
		toChatUsername = getIntent().getStringExtra("userId");
		// onDestroy clears this slot only if it still points at this page.
		activityInstance = this;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_chat);
		findViewById(R.id.back).setOnClickListener(this);
		// The title uses the friend's name from the friends table when there is one, and otherwise
		// the raw chat user name.
		FriendsListDBBean friend = DaoManagerFactory.getDaoManager()
				.getDataHelper(FriendsListDao.class, FriendsListDBBean.class).queryChat(toChatUsername);
		((TextView) findViewById(R.id.title_name)).setText(friend != null && friend.getName() != null ? friend.getName() : toChatUsername);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// 高于首页的优先级1，先收到
		filter.setPriority(5);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, filter);
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_send:
			// Leading and trailing spaces are dropped, and sendText ignores text that is then
			// empty.
			sendText(et_sendmessage.getText().toString().trim());
			break;
		}
	}

	private void sendText(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// SDK callbacks are moved to the main thread before they touch views.
				runOnUiThread(new Runnable() {
					public void run() {
						// The box is cleared only on success; after a failure the typed text stays
						// for another try.
						et_sendmessage.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ChatActivity.this, "发送失败: " + error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 从聊天服务重新读出对话 */
	final void refresh() {
		// The field is replaced rather than filled. The adapter reads messages through the outer
		// instance, so it sees the new list.
		messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// A newer chat page may already hold the static slot, and in that case it is left in
		// place.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	private class MessageAdapter extends BaseAdapter {
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// With two view types, the ListView recycles a row only into a position of the same
			// kind. That is why a layout inflated once as sent or received stays correct.
			return 2;
		}

		/** 0 自己发出的，1 收到的 */
		@Override
		public int getItemViewType(int position) {
			// A message whose sender is the partner is a received row (1); every other message,
			// including own sends, is 0.
			return toChatUsername.equals(messages.get(position).getFrom()) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, getItemViewType(position) == 0
						? R.layout.row_sent_message : R.layout.row_received_message, null);
			}
			((TextView) convertView.findViewById(R.id.timestamp)).setText(format.format(new Date(message.getMsgTime())));
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(
					message.getType() == EMMessage.Type.TXT ? ((TextMessageBody) message.getBody()).getMessage() : "");
			return convertView;
		}
	}
}
