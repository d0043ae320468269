/*
 * Serves the organization tree in two modes: initOrgTree and queryAsynchronousTree fetch a
 * starting tree and then further nodes one request at a time, while querySynchronizedOrgTree
 * returns a whole tree built from a posted ParamModel. Each handler forwards one input to
 * OrganizationTreeService and, on any exception, logs the message and returns an empty OrgTree or
 * empty list.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.OrgTree;
import com.belnemex.service.sysmanagement.OrganizationTreeService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 机构树封装
   @RequestMapping中路径与调用路径相同，便是调用路径
 */
@RequestMapping("/orgTree")
@Controller
public class OrganizationTreeController extends BaseController {
	private static Log logger = LogFactory.getLog(OrganizationTreeController.class);
	@Autowired
	private OrganizationTreeService organizationTreeService;

	/**
	 * 组织树加载
	 * @param request
	 * @return OrgTree
	 */
	@RequestMapping("/initOrgTree")
	@ResponseBody
	public OrgTree initOrgTree(HttpServletRequest request) {
		OrgTree orgTree = new OrgTree();
		try {
			// Reads orgId, which reaches the service as null when the parameter is absent.
			orgTree = organizationTreeService.initAsynchronousTree(request.getParameter("orgId"));
		} catch (Exception e) {
			logger.error("初始化组织树(异步树) OrganizationTreeController.initAsynchronousTree" + e.getMessage());
		}
		return orgTree;
	}

	/**
	 * 异步加载树
	 * @param request
	 * @return List<OrgTree>
	 */
	@RequestMapping("/queryAsynchronousTree")
	@ResponseBody
	public List<OrgTree> queryAsynchronousTree(HttpServletRequest request) {
		List<OrgTree> treeList = new ArrayList<OrgTree>();
		try {
			// Uses the id parameter, not orgId as above; failures return the empty list rather
			// than null.
			treeList = organizationTreeService.queryAsynchronousTree(request.getParameter("id"));
		} catch (Exception e) {
			logger.error("异步查询组织 OrganizationTreeController.queryAsynchronousTree" + e.getMessage());
		}
		return treeList;
	}
	
	/**
	 * 根据机构名称模糊查询同步树
	 * @param paramModel
	 * @return OrgTree
	 */
	@RequestMapping("/querySynchronizedOrgTree")
	@ResponseBody
	public OrgTree querySynchronizedOrgTree(@RequestBody ParamModel paramModel){
		OrgTree orgTree =new OrgTree();
		try {
			// The body is required here, so a request without one is rejected by Spring before
			// this method runs and never reaches the catch below.
			orgTree = organizationTreeService.querySynchronizedOrgTree(paramModel);
		} catch (Exception e) {
			logger.error("根据组织名称模糊查询组织树 OrganizationTreeController.querySynchronizedOrgTree" + e.getMessage());
		}
		return orgTree;
	}
}
