// Stand-in for the Easemob chat SDK's EMChatManager. One process-wide in-memory registry keeps the
// accounts, their contacts, friend requests and messages. One account is logged in at a time: its
// contact events go to the EMContactListener (held back until EMChat.setAppInited()) and its new
// messages go out as an ordered broadcast (getNewMessageBroadcastAction(), extras msgid, from, type).
// The public static ...As methods let a test act as any other account.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	/** Easemob's error code for a wrong user name or password. */
	public static final int INVALID_PASSWORD_USERNAME = -1005;

	private static final class Account {
		String password;
		final Set<String> contacts = new LinkedHashSet<String>();
		/** Friend requests received and not yet accepted: requester to reason. */
		final Map<String, String> invitations = new LinkedHashMap<String, String>();
		/** Contact events waiting for this account to be logged in with a listener set. */
		final List<ContactEvent> pending = new ArrayList<ContactEvent>();
	}

	private interface ContactEvent {
		void fire(EMContactListener listener);
	}

	private static final EMChatManager instance = new EMChatManager();
	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, EMMessage> messages = new LinkedHashMap<String, EMMessage>();
	private static String currentUser;
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Logs in on the calling thread. An account seen for the first time takes this password; a known
	 * one must match it.
	 */
	public void login(String username, String password, EMCallBack callback) {
		boolean ok;
		synchronized (EMChatManager.class) {
			Account a = username == null || username.length() == 0 ? null : account(username);
			if (a != null && a.password == null) {
				a.password = password;
			}
			ok = a != null && password != null && password.equals(a.password);
			if (ok) {
				currentUser = username;
			}
		}
		if (!ok) {
			callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
			return;
		}
		for (EMConnectionListener l : connectionListeners) {
			l.onConnected();
		}
		flushContactEvents();
		callback.onSuccess();
	}

	public void logout() {
		synchronized (EMChatManager.class) {
			currentUser = null;
		}
	}

	public static synchronized String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public boolean updateCurrentUserNick(String nick) {
		// The nick is not kept anywhere, so the result only says whether an account is logged in;
		// the SDK sends the nick to the chat server.
		synchronized (EMChatManager.class) {
			if (currentUser == null) {
				return false;
			}
			return true;
		}
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(contactsOf(requireUser()));
	}

	/** Accepts username's friend request: both become contacts of each other. */
	public void acceptInvitation(String username) throws EaseMobException {
		acceptAs(requireUser(), username);
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg";
	}

	public String getOfflineMessageBroadcastAction() {
		return "easemob.offlinemsg";
	}

	/** A message sent or received by the logged-in account, or null. */
	public EMMessage getMessage(String msgId) {
		synchronized (EMChatManager.class) {
			EMMessage m = msgId == null ? null : messages.get(msgId);
			if (m == null || currentUser == null) {
				return null;
			}
			return involves(m, currentUser) ? m : null;
		}
	}

	/** Sends message (body and receiver set) from the logged-in account. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String me = getCurrentUser();
		if (me == null) {
			callback.onError(INVALID_PASSWORD_USERNAME, "not logged in");
			return;
		}
		// Delivery and onSuccess happen on the calling thread before this returns, and onProgress
		// is never called, unlike the SDK, which sends asynchronously.
		message.from = me;
		deliver(message);
		callback.onSuccess();
	}

	/** The logged-in account's messages with username (or in the group of that id), oldest first. */
	public EMConversation getConversation(String username) {
		List<EMMessage> list = new ArrayList<EMMessage>();
		synchronized (EMChatManager.class) {
			String me = currentUser;
			if (me != null) {
				for (EMMessage m : messages.values()) {
					boolean group = m.getChatType() == EMMessage.ChatType.GroupChat;
					if (group ? username.equals(m.getTo()) && involves(m, me)
							: me.equals(m.from) && username.equals(m.getTo()) || username.equals(m.from) && me.equals(m.getTo())) {
						list.add(m);
					}
				}
			}
		}
		return new EMConversation(list);
	}

	/** user sent the message or is one of its recipients. */
	private static boolean involves(EMMessage m, String user) {
		return user.equals(m.from) || recipients(m).contains(user);
	}

	// ---- registry, shared with EMContactManager and EMGroupManager; public ones are for tests ----

	static String requireUser() throws EaseMobException {
		String me = getCurrentUser();
		if (me == null) {
			throw new EaseMobException("not logged in");
		}
		return me;
	}

	private static Account account(String name) {
		Account a = accounts.get(name);
		if (a == null) {
			accounts.put(name, a = new Account());
		}
		return a;
	}

	/** from sends a friend request to to. */
	public static void inviteAs(final String from, final String to, final String reason)
			throws EaseMobException {
		if (to == null || to.equals(from)) {
			throw new EaseMobException("cannot add " + to);
		}
		synchronized (EMChatManager.class) {
			account(to).invitations.put(from, reason);
			queue(to, new ContactEvent() {
				public void fire(EMContactListener l) {
					l.onContactInvited(from, reason);
				}
			});
		}
		flushContactEvents();
	}

	/** user accepts inviter's friend request: both become contacts and both are told. */
	public static void acceptAs(final String user, final String inviter) throws EaseMobException {
		if (inviter == null || inviter.equals(user)) {
			throw new EaseMobException("cannot accept " + inviter);
		}
		synchronized (EMChatManager.class) {
			Account a = account(user);
			a.invitations.remove(inviter);
			a.contacts.add(inviter);
			account(inviter).contacts.add(user);
			queue(user, new ContactEvent() {
				public void fire(EMContactListener l) {
					l.onContactAdded(Collections.singletonList(inviter));
				}
			});
			queue(inviter, new ContactEvent() {
				public void fire(EMContactListener l) {
					l.onContactAgreed(user);
					l.onContactAdded(Collections.singletonList(user));
				}
			});
		}
		flushContactEvents();
	}

	/** user removes other from its contacts, on both sides; other is told. */
	public static void deleteContactAs(final String user, String other) {
		synchronized (EMChatManager.class) {
			account(user).contacts.remove(other);
			account(other).contacts.remove(user);
			queue(other, new ContactEvent() {
				public void fire(EMContactListener l) {
					l.onContactDeleted(Collections.singletonList(user));
				}
			});
		}
		flushContactEvents();
	}

	/** Sends a text message from one account to another (or to a group id when group is true). */
	public static EMMessage sendTextAs(String from, String to, String text, boolean group) {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setReceipt(to);
		if (group) {
			m.setChatType(EMMessage.ChatType.GroupChat);
		}
		m.from = from;
		deliver(m);
		return m;
	}

	public static Set<String> contactsOf(String user) {
		synchronized (EMChatManager.class) {
			return new LinkedHashSet<String>(account(user).contacts);
		}
	}

	/** Pending friend requests of user: requester to reason. */
	public static Map<String, String> invitationsOf(String user) {
		synchronized (EMChatManager.class) {
			return new LinkedHashMap<String, String>(account(user).invitations);
		}
	}

	/** The chat server's side of a password change by the school backend: the account takes this password. */
	public static synchronized void resetPasswordAs(String username, String password) {
		account(username).password = password;
	}

	/** Forgets every account, message and group and logs out. */
	public static void reset() {
		synchronized (EMChatManager.class) {
			accounts.clear();
			messages.clear();
			currentUser = null;
		}
		EMGroupManager.reset();
	}

	private static void queue(String user, ContactEvent event) {
		account(user).pending.add(event);
	}

	/** Fires the logged-in account's held-back contact events once the app is ready for them. */
	static void flushContactEvents() {
		EMContactListener l = EMContactManager.getInstance().listener;
		List<ContactEvent> events;
		synchronized (EMChatManager.class) {
			if (currentUser == null || l == null || !EMChat.getInstance().appInited) {
				return;
			}
			Account a = account(currentUser);
			events = new ArrayList<ContactEvent>(a.pending);
			a.pending.clear();
		}
		for (ContactEvent e : events) {
			e.fire(l);
		}
	}

	private static Set<String> recipients(EMMessage m) {
		if (m.getChatType() == EMMessage.ChatType.GroupChat) {
			Set<String> r = new LinkedHashSet<String>(EMGroupManager.members(m.getTo()));
			r.remove(m.from);
			return r;
		}
		return Collections.singleton(m.getTo());
	}

	private static void deliver(EMMessage m) {
		boolean toMe;
		synchronized (EMChatManager.class) {
			messages.put(m.getMsgId(), m);
			toMe = currentUser != null && recipients(m).contains(currentUser);
		}
		Context context = EMChat.getInstance().getAppContext();
		if (toMe && context != null) {
			Intent intent = new Intent(instance.getNewMessageBroadcastAction());
			intent.putExtra("msgid", m.getMsgId());
			intent.putExtra("from", m.getFrom());
			intent.putExtra("type", m.getType().ordinal());
			context.sendOrderedBroadcast(intent, null);
		}
	}
}
