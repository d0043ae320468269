package com.belnemex.mapper;

import com.belnemex.domain.RolePermission;

import java.util.List;
import java.util.Map;

/**
 * 角色权限中间表相关操作
 *
 */
public interface RolePermissionMapper {
    /**
     * 批量插入角色权限数据
     * @param list
     * @return
     */
    int insertRolePermissionBatch(List<RolePermission> list);

    /**
     * 查询拥有权限的角色的IDs
     */
    List<Map<String, String>> queryRoleIds();

    /**
     * 删除指定角色ID的所有权限信息
     * @param roleId
     * @return
     */
    int deleteByRoleId(String roleId);
}
