/*
 * Declares the role queries and writes: a count and a page query on the same ParamModel, a lookup,
 * insert, a same-name count, update, and a list query that takes an id path string.
 */
package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Role;

import java.util.List;

/**
 * 角色
 */
public interface RoleMapper {

	int queryCount(ParamModel paramModel);

	List<Role> queryListForPage(ParamModel paramModel);

	/**
	 * 按id或角色名查询
	 */
	Role queryRole(String idOrName);

	int insertRole(Role role);

	/**
	 * 同名的其他角色数
	 */
	int countRoleIsExis(Role role);

	/**
	 * 按id修改；id为空时修改组织下的全部角色
	 */
	int updatetRole(Role role);

	List<Role> queryRoleList(String idPath);
}
