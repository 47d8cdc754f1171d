/*
 * Row model for BaseDao. Every annotated field is a String column: it is written when non-null and
 * filled, on query, from the result column whose name matches ignoring case. Null fields are left
 * out of inserts and updates. A delete matches only on the non-null fields, so an all-null bean
 * deletes every row.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

/**
 * Maps to table homework_list. isread is filled by the join with isRead_id (type 101) in HomeWorkListDao.
 */
@DbTables(tableName = "homework_list")
public class HomeWorkListDBBean extends BaseEntity<HomeWorkListDBBean> {

	/**
	 * Not annotated, so it never becomes a column.
	 */
	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "title")
	private String title;
	@DbFields(columnName = "icon")
	private String icon;
	@DbFields(columnName = "time")
	private String time;
	@DbFields(columnName = "type")
	private String type;
	/**
	 * query matches result columns by name, so the joined read flag lands here only if the select
	 * names that column isread.
	 */
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "other")
	private String other;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
