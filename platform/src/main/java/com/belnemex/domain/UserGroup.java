/*
 * Carries one user-to-group binding, with userName, showName and orgName alongside the IDs. The
 * class itself never splits the multi-value ID strings, so that work is left to whoever reads
 * them.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 用户-分组绑定（绑定时 userId、解绑时 id 可为逗号分隔的多个）
 */
public class UserGroup implements Serializable {
	private String id;
	private String userId;
	private String groupId;
	private String userName;
	private String showName;
	private String orgName;
	/**
	 * bindFlag is an uninterpreted String, and this class defines no values for it.
	 */
	private String bindFlag;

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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getBindFlag() {
		return bindFlag;
	}

	public void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}
}
