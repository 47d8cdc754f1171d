/*
 * Drives the chat part of the app: the contact list, the chat screen, notifications and friend
 * requests. EMChatManager's acceptAs, inviteAs, sendTextAs and deleteContactAs play the other
 * side. Each test first clears the contact listener, logs in to Home as one identity and opens the
 * chat tile. It then polls with waitFor, because contacts, messages, requests and names all arrive
 * asynchronously. The local friends table, read through friends(), supplies the display names for
 * chat ids.
 */
package com.selvovan.smallblackboard.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.TextMessageBody;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.hx.activity.MainActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChatTest extends AppTestBase {

	/**
	 * Fetches the DAO again on every call; it is used inside waitFor conditions.
	 */
	private static FriendsListDao friends() {
		return DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class, FriendsListDBBean.class);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contactChatAndNotification() throws Exception {
		// Clears any listener set earlier, so it is not called for this test's events.
		EMContactManager.getInstance().setContactListener(null);
		// Makes "2_21" a contact of "5_51" before login, so the contact list holds exactly one
		// entry.
		EMChatManager.acceptAs("5_51", "2_21");
		HomeActivity home = home("13800000005", "51");
		// the friends of user.showfriends, kept at login, name the contacts
		waitFor(() -> friends().queryChat("2_21") != null);
		MainActivity main = (MainActivity) tile(home, "优磨叽");
		ListView contacts = main.findViewById(R.id.contants_listview);
		// Waits for both the count and the name, because the name comes from the friends table,
		// which is filled separately.
		waitFor(() -> contacts.getCount() == 1 && screenText(main).contains("李敏"));
		contacts.performItemClick(null, 0, 0);
		// The activity is built from the intent that the click started. Its controller is kept so
		// the test can later pause, stop and destroy it.
		ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ChatActivity chat = open.get();
		// The static activityInstance points at the chat that is open.
		assertEquals("2_21", ChatActivity.activityInstance.getToChatUsername());
		assertTrue(screenText(chat).contains("李敏"));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("李老师您好");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor(() -> screenText(chat).contains("李老师您好"));
		// Sending clears the input field and stores the text as the first message of that
		// conversation.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		assertEquals("李老师您好", ((TextMessageBody) EMChatManager.getInstance().getConversation("2_21").getAllMessages().get(0).getBody()).getMessage());

		// a reply while the chat is open shows there and raises no notification
		EMChatManager.sendTextAs("2_21", "5_51", "孩子今天表现很好", false);
		waitFor(() -> screenText(chat).contains("孩子今天表现很好"));
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// A reply shown in the open chat raises no notification.
		assertEquals(0, shadowOf(nm).size());

		// Once the chat screen is destroyed, the next message raises one notification, and its
		// content intent leads to MainActivity.
		open.pause().stop().destroy();
		EMChatManager.sendTextAs("2_21", "5_51", "明天记得带美术用品", false);
		waitFor(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void acceptFriendRequest() throws Exception {
		EMContactManager.getInstance().setContactListener(null);
		// a request to identity 51 stays with 51
		MainActivity main51 = (MainActivity) tile(home("13800000005", "51"), "优磨叽");
		// The invitation goes to identity "5_51", whose request list then shows one row.
		EMChatManager.inviteAs("4_41", "5_51", "");
		ListView requests51 = main51.findViewById(R.id.list);
		waitFor(() -> requests51.getChildCount() == 1);
		// Logs in again on the same number as identity 52. That list then shows only the request
		// sent to 52.
		HomeActivity home = home("13800000005", "52");
		// Waits until 52's friends are stored, so that the requester's name can be looked up.
		waitFor(() -> friends().queryChat("1_11") != null);
		MainActivity main = (MainActivity) tile(home, "优磨叽");
		EMChatManager.inviteAs("3_31", "5_52", "加个好友呗");
		ListView requests = main.findViewById(R.id.list);
		// The row counts as filled once its button reads "同意".
		waitFor(() -> requests.getChildCount() == 1 && "同意".contentEquals(((Button) requests.getChildAt(0).findViewById(R.id.user_state)).getText()));
		assertEquals("赵强请求添加你为好友", ((TextView) requests.getChildAt(0).findViewById(R.id.message)).getText().toString());

		requests.getChildAt(0).findViewById(R.id.user_state).performClick();
		ListView contacts = main.findViewById(R.id.contants_listview);
		waitFor(() -> screenText(main).contains("已添加") && contacts.getCount() == 1);
		// Accepting adds the contact on the chat server, stores the requester's name in the
		// friends table and shows it in the contact list.
		assertTrue(EMChatManager.contactsOf("5_52").contains("3_31"));
		FriendsListDBBean friend = friends().queryChat("3_31");
		assertNotNull(friend);
		assertEquals("赵强", friend.getName());
		assertTrue(screenText(main).contains("赵强"));
	}

	@Test
	public void eachRequestRowShowsAndAcceptsItsOwnSender() throws Exception {
		EMContactManager.getInstance().setContactListener(null);
		MainActivity main = (MainActivity) tile(home("13800000005", "52"), "优磨叽");
		EMChatManager.inviteAs("3_31", "5_52", "");
		EMChatManager.inviteAs("2_21", "5_52", "");
		ListView requests = main.findViewById(R.id.list);
		// Waits for the row count and for both messages to be shown.
		waitFor(() -> requests.getChildCount() == 2 && screenText(main).contains("赵强请求") && screenText(main).contains("李敏请求"));
		// newest first: 李敏 0, 赵强 1; 李敏's lookup returns last, then 赵强's request is accepted
		View li = requests.getAdapter().getView(0, null, requests);
		waitFor(() -> text(li, R.id.name).equals("李敏"));
		requests.getChildAt(1).findViewById(R.id.user_state).performClick();
		waitFor(() -> friends().queryChat("3_31") != null);
		assertEquals("赵强", friends().queryChat("3_31").getName());

		// the accepted row, taken again for 李敏's request, offers 同意
		View again = requests.getAdapter().getView(0, requests.getChildAt(1), requests);
		waitFor(() -> text(again, R.id.user_state).equals("同意"));
		assertTrue(again.findViewById(R.id.user_state).isEnabled());
		// a row hidden for a sender the server doesn't know, taken for him and at once for 李敏, shows 李敏
		EMChatManager.inviteAs("9_99", "5_52", "");
		// The third request comes from an unknown sender and, being newest, takes position 0.
		waitFor(() -> requests.getAdapter().getCount() == 3);
		ListAdapter a = requests.getAdapter();
		View row = a.getView(0, null, requests);
		// The row for the unknown sender hides itself once the name lookup fails.
		waitFor(() -> row.getVisibility() == View.GONE);
		// The hidden row is bound to position 0 and then at once to position 1. The later binding
		// must win: it shows 李敏 and is visible again.
		View rebound = a.getView(1, a.getView(0, row, requests), requests);
		waitFor(() -> text(rebound, R.id.name).equals("李敏"));
		assertEquals(View.VISIBLE, rebound.getVisibility());
	}
}
