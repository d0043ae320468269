/*
 * Handles organization management under /organization: a paged list, insert, update, delete,
 * lookup by id, an Excel export and an unpaged list, each passing its bound input to
 * OrganizationService. Every handler catches any exception, logs only its message and falls back
 * to an empty page, object or list. The three write handlers reply with getJsonResult of the
 * service's result message, or errJsonResult on failure, and carry ArchivesLog and UserVisitLog
 * annotations that tag the operation and module.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Organization;
import com.belnemex.service.sysmanagement.OrganizationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 组织机构管理
 */
@RequestMapping("/organization")
@Controller
public class OrganizationController extends BaseController {
	/**
	 * Failures are logged as a fixed label with e.getMessage() appended directly, without a
	 * separator or stack trace.
	 */
	private static Log logger = LogFactory.getLog(OrganizationController.class);
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	/**
	 * 分页查询组织机构列表
	 * 
	 * @param aoDatas
	 * @return PageModel
	 */
	@RequestMapping("/forGoBackPage")
	@ResponseBody
	public PageModel queryOrganizationListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The body is optional, so aoDatas is null when none is sent; a failure in getPageParam is
		// caught too and yields this empty page.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = organizationService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询机构分页列表 OrganizationController.queryOrganizationListForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 添加机构
	 * 
	 * @param organization
	 * @return String
	 */
	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "organizationManage")
	@UserVisitLog(userOperation = "机构管理-添加")
	@ResponseBody
	public String insertOrganization(Organization organization) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Organization is bound from form parameters because the argument has no @RequestBody;
			// if the service or getJsonResult throws, the reply becomes errJsonResult.
			result = organizationService.insertOrganization(organization);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加机构 OrganizationController.insertOrganization" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 修改机构
	 * 
	 * @param organization
	 * @return String
	 */
	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "organizationManage")
	@UserVisitLog(userOperation = "机构管理-修改")
	@ResponseBody
	public String editOrganization(Organization organization) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Same reply flow as insert, using the update result's message.
			result = organizationService.updateOrganization(organization);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("修改机构 OrganizationController.updateOrganization" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 删除所选机构
	 * 
	 * @param organization
	 * @return String
	 */
	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "organizationManage")
	@UserVisitLog(userOperation = "机构管理-删除")
	@ResponseBody
	public String deleteOrganization(Organization organization) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Same reply flow as insert; the bound organization reaches the service unchanged.
			result = organizationService.deleteOrganization(organization);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除机构 OrganizationController.deleteOrganization" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 查询所选机构详情信息
	 * 
	 * @param request
	 * @return Organization
	 */
	@RequestMapping("/queryOrganization")
	@ResponseBody
	public Organization queryOrganization(HttpServletRequest request) {
		Organization organization = new Organization();
		try {
			// An absent id reaches the service as null; on any exception the empty Organization
			// above is returned rather than null.
			organization = organizationService.queryOrganization(request.getParameter("id"));
		} catch (Exception e) {
			logger.error("查询机构详情信息 OrganizationController.queryOrganization" + e.getMessage());
		}
		return organization;
	}

	/**
	 * 导出组织机构列表
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportOrganization")
	@ResponseBody
	public String exportOrganization(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Filters come from the request through getExportPageParam rather than from a posted
			// body.
			ParamModel paramModel = getExportPageParam(request);
			List<Organization> list = organizationService.queryListForExport(paramModel);
			// The rows are serialized with json-lib into a JSON array string, which
			// exportFileExcel receives along with the fixed key, the title and the response it
			// writes into.
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("organization", jsonarray.toString(), "组织机构导出", response);
		} catch (Exception e) {
			logger.error("组织机构导出 OrganizationController.exportOrganization" + e.getMessage());
		}
		// With @ResponseBody a null return makes Spring add no body of its own, so the response
		// carries only what exportFileExcel wrote.
		return null;

	}

	/**
	 * 查询机构除了平台根
	 * 
	 * @param organization
	 * @return List<Organization>
	 */
	@RequestMapping("/queryOrganizationList")
	@ResponseBody
	public List<Organization> queryOrganizationList(Organization organization) {
		List<Organization> organizationList = new ArrayList<Organization>();
		try {
			// The bound organization is passed to the service unchanged; on failure the empty list
			// above is returned.
			organizationList = organizationService.queryOrganizationList(organization);
		} catch (Exception e) {
			logger.error("查询机构除了平台根(即示例公司) OrganizationController.queryOrganizationList" + e.getMessage());
		}
		return organizationList;
	}
}
