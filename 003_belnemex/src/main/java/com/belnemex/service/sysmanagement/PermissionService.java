package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PermissionTree;
import com.belnemex.domain.Permission;

import java.util.List;

/**
 * 权限
 */
public interface PermissionService {
    /**
     * 没有选择任何角色时，初始化角色权限树
     * @param permissionParentId 父节点，第一次为空
     */
    List<PermissionTree> queryPermissionTree(String permissionParentId);

    /**
     * 修改或新建角色时，根据选择的角色，初始化权限树下拉
     * @param roleId
     */
    List<PermissionTree> queryPermissionTreeByEdit(String roleId);

    /**
     * 登陆时，根据角色ID查询角色拥有的权限。初始化菜单
     * @param roleId
     * @return
     */
    List<Permission> queryPermissionByLogin(String roleId);
    /**
     * 参数配置时,查询角色拥有的权限
     * @param roleId
     * @return
     */
    List<Permission> queryPermissionListForParamSet(String roleId);
}
