/*
 * Holds one request message: who sent it, the group it concerns if any, and its state.
 * InviteMessgeDao maps it to and from a table row.
 */
package com.selvovan.smallblackboard.hx.domain;

/**
 * 好友申请/入群申请消息
 */
public class InviteMessage {

	/**
	 * Row id set by InviteMessgeDao.saveMessage; it is 0 until then.
	 */
	private int id;
	private String from;
	/**
	 * Null for the friend events MainActivity saves, which set only from and status.
	 */
	private String groupId;
	private String groupName;
	private InviteMesageStatus status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	/**
	 * Stored in the database by ordinal: only append new values at the end.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被拒绝 */
		BEREFUSED,
		/** 对方同意 */
		BEAGREED,
		/** 被申请 */
		BEAPPLYED,
		/** 我同意了对方的请求 */
		AGREED,
		/** 我拒绝了对方的请求 */
		REFUSED
	}
}
