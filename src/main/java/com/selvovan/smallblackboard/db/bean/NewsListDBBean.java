/*
 * Row class for the news_list table: seven String fields, each mapped to the column its DbFields
 * annotation names, set and read through plain accessors; it extends BaseEntity typed with itself.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "news_list")
public class NewsListDBBean extends BaseEntity<NewsListDBBean> {

	private static final long serialVersionUID = 1L;
	/**
	 * column_id and id are separate columns; both are Strings, so any numeric comparison needs
	 * parsing by the caller.
	 */
	@DbFields(columnName = "column_id")
	private String column_id;
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "title")
	private String title;
	/**
	 * create_time stays text, so its format and any ordering depend on what callers store.
	 */
	@DbFields(columnName = "create_time")
	private String create_time;
	@DbFields(columnName = "cover")
	private String cover;
	/**
	 * The read flag is a String rather than a boolean.
	 */
	@DbFields(columnName = "isread")
	private String isread;
	@DbFields(columnName = "other")
	private String other;


	public String getColumn_id() {
		return column_id;
	}
	public String getCover() {
		return cover;
	}
	public String getCreate_time() {
		return create_time;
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
	public String getTitle() {
		return title;
	}
	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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
	public void setTitle(String title) {
		this.title = title;
	}

}
