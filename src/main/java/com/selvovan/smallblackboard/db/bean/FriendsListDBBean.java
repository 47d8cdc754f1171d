/*
 * Row class for the friends_list table: six String fields, each mapped to the column its DbFields
 * annotation names, filled and read through plain setters and getters. Like most beans here it
 * extends BaseEntity typed with itself.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "friends_list")
public class FriendsListDBBean extends BaseEntity<FriendsListDBBean> {

	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Column names come from these annotation strings, not the field names, so a rename must
	 * change the annotation to follow the column.
	 */
	@DbFields(columnName = "mid")
	private String mid;
	@DbFields(columnName = "name")
	private String name;
	/**
	 * The chat user name; the column is "hxfriendname", as the queries in FriendsListDao use it.
	 */
	@DbFields(columnName = "hxfriendname")
	private String hxfriendname;
	@DbFields(columnName = "username")
	private String username;
	@DbFields(columnName = "icon")
	private String icon;
	/**
	 * Held as a String like the rest, so any numeric meaning is left to callers.
	 */
	@DbFields(columnName = "role_type")
	private String role_type;

	public String getHxfriendname() {
		return hxfriendname;
	}

	public String getIcon() {
		return icon;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getRole_type() {
		return role_type;
	}

	public String getUsername() {
		return username;
	}

	public void setHxfriendname(String hxfriendname) {
		this.hxfriendname = hxfriendname;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
