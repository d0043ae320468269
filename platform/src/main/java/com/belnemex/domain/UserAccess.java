/*
 * Records one user action: who acted (userId, userName), the vid it concerns, the operation, the
 * IP it came from, and when it happened. It is a plain bean whose fields are set and read without
 * checks.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户访问（操作）记录
 */
public class UserAccess implements Serializable {
	private String id;
	private String userId;
	private String userName;
	private String vid;
	private String operation;
	private String ip;
	/**
	 * Held as a java.util.Date reference, and getCreateTime hands back that same object rather
	 * than a copy.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
