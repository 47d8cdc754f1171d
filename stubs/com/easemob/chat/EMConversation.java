// Stand-in for the Easemob chat SDK's EMConversation: the messages of the logged-in account with
// one other account (or one group), oldest first, as EMChatManager.getConversation reads them.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> messages;

	EMConversation(List<EMMessage> messages) {
		this.messages = messages;
	}

	public List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
