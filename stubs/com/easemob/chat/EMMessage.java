// Stand-in for the Easemob chat SDK's EMMessage: one chat message kept in memory.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private final String msgId = UUID.randomUUID().toString();
	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private MessageBody body;
	String from;
	private String to;
	private final long msgTime = System.currentTimeMillis();

	private EMMessage(Type type) {
		this.type = type;
	}

	/** A message to send; set its body and receiver, then pass it to EMChatManager.sendMessage. */
	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	/** The receiving account, or the group id for a group message. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
