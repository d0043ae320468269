/*
 * Serializable bean for a group inside an organization. It holds a group name, the owning
 * organization's id and name, a remark, an enable flag, and audit fields recording who created and
 * last updated the group and when.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 组织分组
 */
public class OrgGroup implements Serializable {
	private String id;
	private String groupName;
	private String orgId;
	/**
	 * orgName sits beside orgId as a separate value. The bean does not keep the two in step, so
	 * whoever fills it must set both.
	 */
	private String orgName;
	private String remark;
	private String enableFlag;
	private Date createTime;
	/**
	 * createBy and updateBy are plain strings. createTime and updateTime are Dates whose
	 * references are stored as given.
	 */
	private String createBy;
	private Date updateTime;
	private String updateBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
