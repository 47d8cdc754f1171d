/*
 * Row class for the brush_object_list table: each field's DbFields annotation names its column,
 * and every value is a String that stays null until its setter runs.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "brush_object_list")
public class BrushObjectListDBBean extends BaseEntity<BrushObjectListDBBean> {

	/**
	 * Static accessor returning the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "name")
	private String name;
	@DbFields(columnName = "mid")
	private String mid;
	/**
	 * The column name comes from this annotation string, so it must match the table's column
	 * exactly.
	 */
	@DbFields(columnName = "seletor")
	private String seletor;

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getSeletor() {
		return seletor;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeletor(String seletor) {
		this.seletor = seletor;
	}

}
