/*
 * Model of one table row for BaseDao. Each annotated field maps to the column named in its
 * annotation, and every field is a String, so BaseDao writes values with toString and reads them
 * back with getString. Fields left null are skipped on insert and update, and they match any value
 * in a delete.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

/**
 * Maps to table account_list: accounts that logged in before, one row per account and identity type.
 */
@DbTables(tableName = "account_list")
public class AccountListDBBean extends BaseEntity<AccountListDBBean> {

	/**
	 * Has no DbFields annotation, so BaseDao's column scan ignores it.
	 */
	private static final long serialVersionUID = 1L;
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "name")
	private String name;
	@DbFields(columnName = "phone")
	private String phone;
	@DbFields(columnName = "type")
	private String type;
	@DbFields(columnName = "isSelect")
	private String isSelect;
	@DbFields(columnName = "last_login")
	private String last_login;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public String getLast_login() {
		return last_login;
	}

	public void setLast_login(String last_login) {
		this.last_login = last_login;
	}
}
