/*
 * Row class for the parents_class_list table: eight String fields (id, column_id, school, title,
 * time, isread, icon, other), each mapped to the column named in its DbFields annotation, with one
 * getter and one setter per field.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "parents_class_list")
public class ParentsClassListDBBean extends BaseEntity<ParentsClassListDBBean> {

	private static final long serialVersionUID = 1L;
	/**
	 * The annotation string, not the field name, sets the column, so renaming a field alone keeps
	 * the mapping.
	 */
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "column_id")
	private String column_id;
	@DbFields(columnName = "school")
	private String school;
	@DbFields(columnName = "title")
	private String title;
	/**
	 * time is a String, so its format is set by whoever fills it.
	 */
	@DbFields(columnName = "time")
	private String time;
	/**
	 * isread holds text, not a boolean.
	 */
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "icon")
	private String icon;
	@DbFields(columnName = "other")
	private String other;


	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public String getColumn_id() {
		return column_id;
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


	public String getSchool() {
		return school;
	}


	public String getTime() {
		return time;
	}


	public String getTitle() {
		return title;
	}


	/**
	 * Setters store values unchecked, null included.
	 */
	public void setColumn_id(String column_id) {
		this.column_id = column_id;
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


	public void setSchool(String school) {
		this.school = school;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public void setTitle(String title) {
		this.title = title;
	}
	
}
