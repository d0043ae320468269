/*
 * Serializable bean for one operation log entry: module, type and detail, the acting user's id and
 * name, org id, idPath, ip and creation time. It has only plain accessors.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志
 */
public class LogInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java serialization computes one from the class shape,
	 * and adding or removing a member changes it.
	 */
	private String id;
	private String operateModule;
	private String operateType;
	private String operateDetail;
	private String userId;
	private String userName;
	private String orgId;
	/**
	 * idPath and ip are kept as given strings.
	 */
	private String idPath;
	private String ip;
	/**
	 * createTime is stored by reference, so the caller and this bean share the Date.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOperateModule() {
		return operateModule;
	}

	public void setOperateModule(String operateModule) {
		this.operateModule = operateModule;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateDetail() {
		return operateDetail;
	}

	public void setOperateDetail(String operateDetail) {
		this.operateDetail = operateDetail;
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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getIdPath() {
		return idPath;
	}

	public void setIdPath(String idPath) {
		this.idPath = idPath;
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
