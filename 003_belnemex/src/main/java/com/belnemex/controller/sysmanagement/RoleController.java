/*
 * Handles role management under /role: a paged list, insert, update, delete, lookup by id, and a
 * list filtered by an idPath parameter, each passed straight to RoleService. Handlers catch every
 * exception, log its message and fall back to an empty PageModel, Role or list. The three write
 * handlers return getJsonResult of the service's result message, or errJsonResult on failure. They
 * also carry ArchivesLog and UserVisitLog annotations that tag the operation type and the
 * roleManage module.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Role;
import com.belnemex.service.sysmanagement.RoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色管理
 */
@RequestMapping("/role")
@Controller
public class RoleController extends BaseController {
	private static Log logger = LogFactory.getLog(RoleController.class);
	@Autowired
	private RoleService roleService;

	/**
	 * 分页查询角色列表
	 * 
	 * @param aoDatas
	 * @return PageModel
	 */
	@RequestMapping("/queryRoleListForPage")
	@ResponseBody
	public PageModel queryRoleListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The request body is optional, so aoDatas is null when none is sent; a failure in
		// getPageParam is caught too and yields the empty page.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = roleService.queryRoleListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询角色分页列表 RoleController.queryRoleListForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 添加角色
	 * 
	 * @param role
	 * @return String
	 */
	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "roleManage")
	@UserVisitLog(userOperation = "角色管理-添加")
	@ResponseBody
	public String insertRole(Role role) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Role is bound from request parameters, not from a JSON body; if the service or
			// getJsonResult throws, the reply becomes errJsonResult.
			result = roleService.insertRole(role);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加角色 RoleController.insertRole" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 修改角色
	 * 
	 * @param role
	 * @return String
	 */
	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "roleManage")
	@UserVisitLog(userOperation = "角色管理-修改")
	@ResponseBody
	public String editRole(Role role) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Same reply flow as insert, using the update result's message.
			result = roleService.updateRole(role);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("修改角色 RoleController.updateRole" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 删除所选角色
	 * 
	 * @param role
	 * @return String
	 */
	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "roleManage")
	@UserVisitLog(userOperation = "角色管理-删除")
	@ResponseBody
	public String deleteRole(Role role) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Same reply flow as insert; the service receives the bound Role unchanged.
			result = roleService.deleteRole(role);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除角色 RoleController.deleteRole" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 查询所选角色详细信息
	 * 
	 * @param request
	 * @return Role
	 */
	@RequestMapping("/queryRole")
	@ResponseBody
	public Role queryRole(HttpServletRequest request) {
		Role role = new Role();
		try {
			// An absent id reaches the service as null; failures return the empty Role above
			// rather than null.
			role = roleService.queryRole(request.getParameter("id"));
		} catch (Exception e) {
			logger.error("查询角色详情 RoleController.queryRole" + e.getMessage());
		}
		return role;
	}

	/**
	 * 根据组织id查询角色列表
	 * 
	 * @param request
	 * @return List<Role>
	 */
	@RequestMapping("/queryRoleList")
	@ResponseBody
	public List<Role> queryRoleList(HttpServletRequest request) {
		List<Role> roleList = new ArrayList<Role>();
		try {
			// The filter is the idPath parameter rather than an id, passed as a single string;
			// failures return the empty list.
			roleList = roleService.queryRoleList(request.getParameter("idPath"));
		} catch (Exception e) {
			logger.error("根据组织id查询角色列表 RoleController.queryRoleList" + e.getMessage());
		}
		return roleList;
	}
}
