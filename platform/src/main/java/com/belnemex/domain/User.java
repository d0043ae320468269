/*
 * Carries a user account's login name, passwords, display name, phone, status and type, together
 * with the organization, role and group it belongs to and the create and update stamps. Every
 * accessor reads or writes one field without checking or converting it. The two password strings,
 * password and newPassword, are never compared or linked by this class. No serial ID is declared,
 * so Java serialization computes one from the class's shape, and any change to the fields alters
 * it.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户
 */
public class User implements Serializable {
	private String id;
	private String userName;
	/**
	 * Kept exactly as passed to setPassword; the class applies no transformation to it.
	 */
	private String password;
	private String newPassword;
	private String showName;
	private String phone;
	/**
	 * userStatus is a String while userType is an Integer, so an unset type reads as null rather
	 * than zero.
	 */
	private String userStatus;
	private Integer userType;
	/**
	 * The organization values are separate fields, and nothing here keeps orgId, orgName, idPath,
	 * rootOrgId and parentOrgId consistent with one another.
	 */
	private String orgId;
	private String orgName;
	private String idPath;
	private String rootOrgId;
	private String parentOrgId;
	/**
	 * roleId, roleName and userRoleId are likewise independent values that no code in this class
	 * links.
	 */
	private String roleId;
	private String roleName;
	private String userRoleId;
	private String groupId;
	private String enableFlag;
	/**
	 * The create and update Date getters return the stored objects themselves, so a caller that
	 * mutates one changes this user's value.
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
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

	public String getIdPath() {
		return idPath;
	}

	public void setIdPath(String idPath) {
		this.idPath = idPath;
	}

	public String getRootOrgId() {
		return rootOrgId;
	}

	public void setRootOrgId(String rootOrgId) {
		this.rootOrgId = rootOrgId;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getUserRoleId() {
		return userRoleId;
	}

	public void setUserRoleId(String userRoleId) {
		this.userRoleId = userRoleId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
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
