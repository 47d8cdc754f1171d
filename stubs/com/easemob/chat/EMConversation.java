// Stand-in for the Easemob chat SDK's EMConversation: the messages of the logged-in account with
// one other account (or one group), oldest first, as EMChatManager.getConversation reads them.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String username;
	private final List<EMMessage> messages;

	EMConversation(String username, List<EMMessage> messages) {
		this.username = username;
		this.messages = messages;
	}

	public String getUserName() {
		return username;
	}

	public List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public int getMsgCount() {
		return messages.size();
	}
}
