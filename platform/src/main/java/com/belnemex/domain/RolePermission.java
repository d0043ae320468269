/*
 * Serializable link row that joins one role id to one permission id, with its own id and a
 * creation Date.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色-权限关系
 */
public class RolePermission implements Serializable {
	private String id;
	/**
	 * Both ids are plain strings; the bean does not check that they point at existing roles or
	 * permissions.
	 */
	private String sysRoleId;
	private String sysPermissionId;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysRoleId() {
		return sysRoleId;
	}

	public void setSysRoleId(String sysRoleId) {
		this.sysRoleId = sysRoleId;
	}

	public String getSysPermissionId() {
		return sysPermissionId;
	}

	public void setSysPermissionId(String sysPermissionId) {
		this.sysPermissionId = sysPermissionId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
