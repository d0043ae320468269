package com.belnemex.mapper;

import com.belnemex.domain.Permission;

import java.util.ArrayList;
import java.util.List;

	/**
	 * Permissions. queryPermissionTreeListByEdit returns an ArrayList rather than a List, so
	 * callers may depend on that concrete type.
	 */
	public interface PermissionMapper {
 
	/**
	 * 查询功能信息
	 * @param permi
	 * @return List<Permission>
	 */
	List<Permission> queryPermissionList(Permission permi);
	
    
    /**
     * 根据父级功能ID查询所有子功能列表
     * 
     * @param permissionId 父级功能ID
     * @return List<Permission>
     */
    List<Permission> queryPermissionTreeList(String permissionId);
    
    /**
     * 查询功能信息(角色配置)
     * @param permissionId
     * @return
     */
    ArrayList<Permission> queryPermissionTreeListByEdit(String permissionId);
    
    /**
     * 根据父级功能ID查询所有子功能列表(参数配置)
     * 
     * @param permissionId 父级功能ID
     * @return List<Permission>
     */
    List<Permission> queryPermissionListForParamSet(String permissionId);
}
