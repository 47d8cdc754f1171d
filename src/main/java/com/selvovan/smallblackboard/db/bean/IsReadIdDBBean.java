/*
 * Row class for the isRead_id table, holding id, isread, other and type as Strings mapped by their
 * DbFields annotations.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "isRead_id")
public class IsReadIdDBBean extends BaseEntity<IsReadIdDBBean> {

	/**
	 * Unlike most beans here, no static accessor exposes this value.
	 */
	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "id")
	private String id;
	/**
	 * The read flag is a String, not a boolean, so callers compare text values.
	 */
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "other")
	private String other;
	@DbFields(columnName = "type")
	private String type;

	public String getId() {
		return id;
	}

	public String getIsread() {
		return isread;
	}

	public String getOther() {
		return other;
	}

	public String getType() {
		return type;
	}

	/**
	 * Setters assign directly with no checks; null and empty strings are kept as given.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setType(String type) {
		this.type = type;
	}

}
