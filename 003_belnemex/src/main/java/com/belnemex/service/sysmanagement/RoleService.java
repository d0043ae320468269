/*
 * Declares role management: a paged listing, insert, update and delete that return a PageModel, a
 * lookup by id, and a list of roles for a user id.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Role;

import java.util.List;

/**
 * 角色管理
 */
public interface RoleService {

    PageModel queryRoleListForPage(ParamModel paramModel);

    PageModel insertRole(Role role);

    PageModel updateRole(Role role);

    PageModel deleteRole(Role role);

    Role queryRole(String id);

    List<Role> queryRoleList(String userId);
}
