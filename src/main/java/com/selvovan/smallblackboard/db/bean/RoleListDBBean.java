/*
 * Row class for the role_list table: ten String fields, each mapped to the column named in its
 * DbFields annotation, with a getter and a setter for every field. It extends BaseEntity typed
 * with itself.
 */
package com.selvovan.smallblackboard.db.bean;

import com.selvovan.smallblackboard.db.framework.BaseEntity;
import com.selvovan.smallblackboard.db.framework.DbFields;
import com.selvovan.smallblackboard.db.framework.DbTables;

@DbTables(tableName = "role_list")
public class RoleListDBBean extends BaseEntity<RoleListDBBean> {

	private static final long serialVersionUID = 1L;
	/**
	 * Column names come from these annotation strings, so a field rename alone leaves the mapping
	 * unchanged.
	 */
	@DbFields(columnName = "rid")
	private String rid;
	@DbFields(columnName = "name")
	private String name;
	@DbFields(columnName = "uid")
	private String uid;
	@DbFields(columnName = "sid")
	private String sid;
	@DbFields(columnName = "sname")
	private String sname;
	@DbFields(columnName = "cid")
	private String cid;
	@DbFields(columnName = "cname")
	private String cname;
	@DbFields(columnName = "role_type")
	private String role_type;
	/**
	 * isselect is stored as text rather than a boolean, so callers compare string values.
	 */
	@DbFields(columnName = "isselect")
	private String isselect;
	/**
	 * mindex is a String too, so sorting on it in Java is lexical: "10" sorts before "9".
	 */
	@DbFields(columnName = "mindex")
	private String mindex;

	/**
	 * Returns the fixed serial version 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getIsselect() {
		return isselect;
	}

	public String getMindex() {
		return mindex;
	}

	public String getName() {
		return name;
	}

	public String getRid() {
		return rid;
	}

	public String getRole_type() {
		return role_type;
	}

	public String getSid() {
		return sid;
	}

	public String getSname() {
		return sname;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Setters assign without checks, so null and empty strings are kept as given.
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	public void setMindex(String mindex) {
		this.mindex = mindex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
