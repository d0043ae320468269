/*
 * Serializable bean for an app member account: login phone, password, type, personal details, a
 * numeric status, the owning organization and a creation time. Every field is a plain slot with a
 * matching getter and setter and no validation, so any formatting or checks happen where instances
 * are filled or read.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 会员（App 用户）
 */
public class Member implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String phone;
	/**
	 * Held exactly as handed to the setter; this class does not transform it.
	 */
	private String password;
	private String type;
	private String name;
	private String email;
	private String idno;
	/**
	 * Free-form String; no parsing or format check is done here.
	 */
	private String brithday;
	/**
	 * Boxed Integer, so it is null when never set, unlike a primitive int.
	 */
	private Integer status;
	private String orgId;
	/**
	 * Kept as a String, unlike the Date timestamps in several sibling beans, so no date conversion
	 * happens on set or get.
	 */
	private String createTime;
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getBrithday() {
		return brithday;
	}

	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}
}
