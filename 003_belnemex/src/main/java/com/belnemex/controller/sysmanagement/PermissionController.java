/*
 * Answers permission queries keyed by role: the tree already assigned to a role, the tree prepared
 * for editing that role's permissions, and the flat permission list used after login. All three
 * read the sysRoleId request parameter and pass it to PermissionService. If the call throws, each
 * logs the message and returns an empty list.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PermissionTree;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Permission;
import com.belnemex.service.sysmanagement.PermissionService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 权限树封装
 */
@RequestMapping("/permission")
@Controller
public class PermissionController extends BaseController {
	private static Log logger = LogFactory
			.getLog(PermissionController.class);
	@Autowired
	private PermissionService permissionService;

	/**
	 * 查看角色已分配的权限树
	 * @param request
	 * @return List<PermissionTree>
	 */
	@RequestMapping("/queryPermissionTree")
	@ResponseBody
	public List<PermissionTree> queryPermissionTree(HttpServletRequest request) {
		List<PermissionTree> treeList=new ArrayList<PermissionTree>();
		try {
			// A missing sysRoleId reaches the service as null; the empty list above is the reply
			// on failure.
			treeList = permissionService.queryPermissionTree(request.getParameter("sysRoleId"));
		} catch (Exception e) {
			logger.error("查看角色已分配的权限树 PermissionController.queryPermissionTree" + e.getMessage());
		}
		return treeList;
	}
	
	/**
	 * 初始化权限树同时选中已关联的权限
	 * @param request
	 * @return List<PermissionTree>
	 */
	@RequestMapping("/queryPermissionTreeByEdit")
	@ResponseBody
	public List<PermissionTree> queryPermissionTreeByEdit(HttpServletRequest request) {
		List<PermissionTree> treeList=new ArrayList<PermissionTree>();
		try {
			// Same role parameter as above, sent to the edit variant of the tree query.
			treeList = permissionService.queryPermissionTreeByEdit(request.getParameter("sysRoleId"));
		} catch (Exception e) {
			logger.error("初始化权限树同时选中已关联的权限 PermissionController.queryPermissionTreeByEdit" + e.getMessage());
		}
		return treeList;
	}
	
	/**
	 * 登录后根据角色id查询权限
	 * @param request
	 * @return List<Permission>
	 */
	@RequestMapping("/queryPermissionByLogin")
	@ResponseBody
	public List<Permission> queryPermissionByLogin(HttpServletRequest request){
		List<Permission> list =new ArrayList<Permission>();
		try {
			// Returns Permission entities rather than PermissionTree nodes, so the reply has a
			// different shape from the two tree handlers.
			list = permissionService.queryPermissionByLogin(request.getParameter("sysRoleId"));
		} catch (Exception e) {
			logger.error("登录后根据角色id查询权限 PermissionController.queryPermissionByLogin" + e.getMessage());
		}
		return list;
	}
}
