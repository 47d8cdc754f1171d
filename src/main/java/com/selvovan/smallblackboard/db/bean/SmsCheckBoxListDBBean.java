/*
 * Row class for the smscheckbox_list table, mapping id, smsname, smsid and isselect as Strings to
 * the columns named in their DbFields annotations.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "smscheckbox_list")
public class SmsCheckBoxListDBBean extends BaseEntity<SmsCheckBoxListDBBean> {

	private static final long serialVersionUID = 1L;
	/**
	 * id and smsid are separate columns, each kept as its own String.
	 */
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "smsname")
	private String smsname;
	@DbFields(columnName = "smsid")
	private String smsid;
	/**
	 * Selection state is text, not a boolean, so callers compare string values.
	 */
	@DbFields(columnName = "isselect")
	private String isselect;

	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getId() {
		return id;
	}

	public String getIsselect() {
		return isselect;
	}

	public String getSmsid() {
		return smsid;
	}

	public String getSmsname() {
		return smsname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	public void setSmsid(String smsid) {
		this.smsid = smsid;
	}

	public void setSmsname(String smsname) {
		this.smsname = smsname;
	}
	
}
