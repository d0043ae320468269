/*
 * Links one user ID to one organization ID with a creation time; the bean has no logic, so nothing
 * here stops duplicate or dangling pairs.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户-组织关系
 */
public class UserOrganization implements Serializable {
	private String id;
	private String sysUserId;
	private String sysOrganizationId;
	/**
	 * getCreateTime returns the stored Date itself, so mutating it alters this record.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysUserId() {
		return sysUserId;
	}

	public void setSysUserId(String sysUserId) {
		this.sysUserId = sysUserId;
	}

	public String getSysOrganizationId() {
		return sysOrganizationId;
	}

	public void setSysOrganizationId(String sysOrganizationId) {
		this.sysOrganizationId = sysOrganizationId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
