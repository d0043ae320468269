/*
 * Serializable bean for an organization in a hierarchy. It records its parent's id and name, a
 * path string of ids and a numeric level, plus a logo URL, an enable flag and create/update audit
 * fields.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 组织机构
 */
public class Organization implements Serializable {
	private String id;
	private String name;
	private String parentId;
	/**
	 * parentName is held separately from parentId and is not looked up by this class.
	 */
	private String parentName;
	/**
	 * idPath is a single string. The bean neither builds it nor checks it against parentId, so
	 * callers keep the two consistent.
	 */
	private String idPath;
	/**
	 * Boxed Integer, null until set; the class puts no range on it.
	 */
	private Integer orgLevel;
	private String logoImgUrl;
	private String enableFlag;
	/**
	 * Audit timestamps are Dates stored by reference as passed in.
	 */
	private Date createTime;
	private String createBy;
	private Date updateTime;
	private String updateBy;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getIdPath() {
		return idPath;
	}

	public void setIdPath(String idPath) {
		this.idPath = idPath;
	}

	public Integer getOrgLevel() {
		return orgLevel;
	}

	public void setOrgLevel(Integer orgLevel) {
		this.orgLevel = orgLevel;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public void setLogoImgUrl(String logoImgUrl) {
		this.logoImgUrl = logoImgUrl;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
}
