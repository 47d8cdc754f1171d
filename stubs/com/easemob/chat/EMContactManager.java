// Stand-in for the Easemob chat SDK's EMContactManager: friend requests and contact removal for the
// logged-in account, through the in-memory registry in EMChatManager.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();
	volatile EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		EMChatManager.flushContactEvents();
	}

	/** Sends a friend request; the other account's listener gets onContactInvited. */
	public void addContact(String username, String reason) throws EaseMobException {
		EMChatManager.inviteAs(EMChatManager.requireUser(), username, reason);
	}

	/** Ends the contact on both sides; the other account's listener gets onContactDeleted. */
	public void deleteContact(String username) throws EaseMobException {
		EMChatManager.deleteContactAs(EMChatManager.requireUser(), username);
	}
}
