/*
 * Row class for the metting_recoed_list table, mapping eight String fields to the columns their
 * DbFields annotations name. It extends no class and implements no interface, unlike the
 * BaseEntity-based beans beside it.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "metting_recoed_list")
public class MettingRecordListDBBean {

	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "type")
	private String type;
	/**
	 * isread is text, not a boolean.
	 */
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "other")
	private String other;
	@DbFields(columnName = "topic")
	private String topic;
	@DbFields(columnName = "detail")
	private String detail;
	/**
	 * time is stored as a String, so its format is whatever callers put in.
	 */
	@DbFields(columnName = "time")
	private String time;
	@DbFields(columnName = "icon")
	private String icon;

	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDetail() {
		return detail;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getIsread() {
		return isread;
	}

	public String getOther() {
		return other;
	}

	public String getTime() {
		return time;
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Setters assign directly with no checks, so null and empty values are stored as given.
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
