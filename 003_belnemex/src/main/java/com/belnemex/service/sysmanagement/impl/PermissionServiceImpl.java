/*
 * Turns flat permission rows for a role into nested PermissionTree nodes. Both tree methods fetch
 * rows with their own mapper query and sort them with sortPermissionList. They take rows whose
 * parentId is -1 as roots and fill each node's children by recursively scanning the whole list
 * with findSubPermission. The login and parameter-set methods return the mapper rows unsorted and
 * unnested.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PermissionTree;
import com.belnemex.domain.Permission;
import com.belnemex.mapper.PermissionMapper;
import com.belnemex.service.sysmanagement.PermissionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PermissionServiceImpl implements PermissionService {

	@Autowired
	private PermissionMapper permissionMapper;
	
	/**
	 * 查询树列表
	 * @param sysRoleId
	 * @return
	 */
	@Override
	public List<PermissionTree> queryPermissionTree(String sysRoleId) {
		List<PermissionTree> treeList = new ArrayList<PermissionTree>();
		List<Permission> permissionList = permissionMapper.queryPermissionTreeList(sysRoleId);
		//排序
		sortPermissionList(permissionList);
		//查子节点
		if(null != permissionList){
			for(Permission permission : permissionList){
				// Roots are rows whose parentId equals the literal -1. Because the list is sorted
				// first, roots and every level of children come out in that order.
				if("-1".equals(permission.getParentId())){
					PermissionTree tree = new PermissionTree();
					tree.setText(permission.getName());
					tree.setIsexpand("true");
					tree.setIschecked(permission.getIsChecked());
					tree.setNodeId(permission.getId());
					tree.setParentId("-1");
					tree.setChildrenList(findSubPermission(permissionList, permission.getId()));
					// isChildrenList is set to true only when children were found; leaf nodes
					// leave it unset.
					if (tree.getChildrenList().size() != 0) {
						tree.setIsChildrenList("true");
					}
					treeList.add(tree);
				}
			}
		}
		return treeList;
	}

	//修改角色时
	@Override
	public List<PermissionTree> queryPermissionTreeByEdit(String sysRoleId) {
		// Builds the tree exactly as queryPermissionTree does; only the mapper query differs.
		List<PermissionTree> treeList = new ArrayList<PermissionTree>();
		List<Permission> permissionList = permissionMapper.queryPermissionTreeListByEdit(sysRoleId);
		//排序
		sortPermissionList(permissionList);
		//查子节点
		if(null != permissionList){
			for(Permission permission : permissionList){
				if("-1".equals(permission.getParentId())){
					PermissionTree tree = new PermissionTree();
					tree.setText(permission.getName());
					tree.setIsexpand("true");
					tree.setIschecked(permission.getIsChecked());
					tree.setNodeId(permission.getId());
					tree.setParentId("-1");
					tree.setChildrenList(findSubPermission(permissionList, permission.getId()));
					if (tree.getChildrenList().size() != 0) {
						tree.setIsChildrenList("true");
					}
					treeList.add(tree);
				}
			}
		}
		return treeList;
	}
	
	/**
	 * 递归--查找子菜单
	 * @param permissionList
	 * @param parentId
	 * @return
	 */
	private List<PermissionTree> findSubPermission(List<Permission> permissionList, String parentId) {
		// Each call scans the full list for rows with this parentId and recurses into each hit, so
		// cost grows with list size times node count. A node with no children gets an empty list,
		// not null.
		List<PermissionTree> subTreeList = new ArrayList<PermissionTree>();
        for (Permission permission : permissionList) {
            if (parentId.equals(permission.getParentId())) {
            	PermissionTree tree = new PermissionTree();
				tree.setText(permission.getName());
				tree.setIsexpand("true");
				tree.setIschecked(permission.getIsChecked());
				tree.setNodeId(permission.getId());
				tree.setParentId(parentId);
				tree.setChildrenList(findSubPermission(permissionList, permission.getId()));
				if (tree.getChildrenList().size() != 0) {
					tree.setIsChildrenList("true");
				}
				subTreeList.add(tree);
            }
        }
        return subTreeList;
	}
	
	//登录
	@Override
	public List<Permission> queryPermissionByLogin(String sysRoleId) {
		// Uses the same query as queryPermissionTree but returns the rows as fetched, without
		// sorting or nesting.
		List<Permission> permissionList = permissionMapper.queryPermissionTreeList(sysRoleId);
		return permissionList;
	}

	/**
	 * 对菜单进行排序
	 * @param permissionList
	 */
	private void sortPermissionList(List<Permission> permissionList) {
		Comparator<Permission> comparator = new Comparator<Permission>() {
			@Override
			public int compare(Permission p1, Permission p2) {
				// Descending order: a higher sortNum comes first, so 5 precedes 2. On equal
				// sortNum, names are compared in reverse, so B precedes A. Objects.equals lets two
				// null sortNums fall through to the name comparison.
				if (Objects.equals(p2.getSortNum(), p1.getSortNum())) {
					return  p2.getName().compareTo(p1.getName());
				}
				return p2.getSortNum().compareTo(p1.getSortNum());
			}
		};
		Collections.sort(permissionList, comparator);
	}

	@Override
	public List<Permission> queryPermissionListForParamSet(String sysRoleId) {
		List<Permission> permissionList = permissionMapper.queryPermissionListForParamSet(sysRoleId);
		return permissionList;
	}

}
