/*
 * Serializable bean for a role within an organization. It holds a name, the owning organization's
 * id and name, a source marker, a permission id string, a remark, an enable flag and create/update
 * audit fields.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色
 */
public class Role implements Serializable {
	private String id;
	private String roleName;
	private String orgId;
	/**
	 * orgName is stored beside orgId; setting one does not change the other.
	 */
	private String orgName;
	/**
	 * roleSource is a free string whose values this bean does not define.
	 */
	private String roleSource;
	/**
	 * permissionIds is one String holding permission ids. The bean neither splits it nor relates
	 * it to separate role-permission link records.
	 */
	private String permissionIds;
	private String remark;
	private String enableFlag;
	/**
	 * Audit Dates are stored by reference, and createBy and updateBy are unchecked strings.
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

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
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

	public String getRoleSource() {
		return roleSource;
	}

	public void setRoleSource(String roleSource) {
		this.roleSource = roleSource;
	}

	public String getPermissionIds() {
		return permissionIds;
	}

	public void setPermissionIds(String permissionIds) {
		this.permissionIds = permissionIds;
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
