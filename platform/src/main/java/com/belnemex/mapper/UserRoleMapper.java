/*
 * Declares inserting one user-role link, deleting links by link id or by user id, and counting
 * links by role id.
 */
package com.belnemex.mapper;

import com.belnemex.domain.UserRole;

/**
 * 用户-角色关系
 */
public interface UserRoleMapper {

	int insertUserRole(UserRole userRole);

	int deleteByUserRoleId(String userRoleId);

	int deleteByUserId(String userId);

	int countUserRole(String roleId);
}
