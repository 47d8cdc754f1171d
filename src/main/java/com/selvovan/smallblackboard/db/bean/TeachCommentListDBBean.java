/*
 * Row class for the teach_comment_list table: five String fields mapped to the columns named in
 * their DbFields annotations, read and written through plain accessors; it extends BaseEntity
 * typed with itself.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "teach_comment_list")
public class TeachCommentListDBBean extends BaseEntity<TeachCommentListDBBean> {

	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "id")
	private String id;
	/**
	 * create_time is text, so its format and any ordering follow what callers store.
	 */
	@DbFields(columnName = "create_time")
	private String create_time;
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "other")
	private String other;
	/**
	 * good is a String as well, so any numeric use needs parsing by the caller.
	 */
	@DbFields(columnName = "good")
	private String good;

	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getGood() {
		return good;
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

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setGood(String good) {
		this.good = good;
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
	
}
