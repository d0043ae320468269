/*
 * Handles organization groups under /orgGroup: a paged query, insert, update and logical delete,
 * and lookup of one group by id, all through OrgGroupService. The paged query reads a posted list
 * of maps, and the three write endpoints bind an OrgGroup from request parameters and return a
 * text/html string built by getJsonResult from the service's result message, or by errJsonResult
 * when an exception is thrown. The write endpoints also carry the ArchivesLog and UserVisitLog
 * annotations.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.OrgGroup;
import com.belnemex.service.sysmanagement.OrgGroupService;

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

@RequestMapping("/orgGroup")
@Controller
public class OrgGroupController extends BaseController{

	/**
	 * The log.
	 */
	private static Log logger = LogFactory.getLog(OrgGroupController.class);
	/**
	 * Every endpoint in this controller delegates to this service.
	 */
	@Autowired
	private OrgGroupService orgGroupService;
	
	
		/**
		 * 	
		 * 机构分组分页查询 
		 * 
		 * <pre>
		 *1.机构分组或者机构名称分页查询
		 * </pre>
		 * @param aoDatas
		 * @return  PageModel
		 */
		@RequestMapping("/queryListForPage")
		@ResponseBody
		public PageModel queryListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
			// Returned empty if the query throws; no error message is set on it.
			PageModel result = new PageModel();
			try {
				// Paging and the group or organization name filter arrive in the optional
				// list-of-maps body.
				ParamModel paramModel = getPageParam(aoDatas);
				result = orgGroupService.queryListForPage(paramModel);
			} catch (Exception e) {
				logger.error("组织分组分页查询 OrgGroupController.queryListForPage" + e.getMessage());
			}
			return result;
		}

		
		/**
		 * 
		 * 新增机构分组信息
		 * <pre>
		 *1.新增机构分组信息 
		 * </pre>
		 * @param orgGroup
		 * @return  String
		 */
		@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
		@ArchivesLog(operationType = "add", operationModule = "orgGroupManage")
		@UserVisitLog(userOperation="分组管理-添加")
		@ResponseBody
		public String insertOrgGroup(OrgGroup orgGroup) {
			// Replaced in both branches, so the initial value is returned only if neither
			// assignment runs.
			String message="";
			try {
				// OrgGroup is bound from request parameters; the service reports its outcome in
				// resultMsg.
				PageModel result = orgGroupService.insertOrgGroup(orgGroup);
				// The service's message text is wrapped by the base class helper before returning.
				message= getJsonResult(result.getResultMsg());
			} catch (Exception e) {
				logger.error("新增机构分组信息 OrgGroupController.insertOrgGroup" + e.getMessage());
				// Any exception, including one from the service, becomes the base class's error
				// result string.
				message=	errJsonResult();
			}
			return message;
		}
		
		/**
		 * 
		 * 修改机构分组信息
		 *
		 * <pre>
		 *1.修改机构分组信息
		 * </pre>
		 * @param orgGroup
		 * @return  String
		 */
		@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
		@ArchivesLog(operationType="edit",operationModule="orgGroupManage")
		@UserVisitLog(userOperation="分组管理-修改")
		@ResponseBody
		public String editOrgGroup(OrgGroup orgGroup) {
			// Same pattern as insertOrgGroup, tagged as "edit".
			String message="";
			try {
				// The bound OrgGroup must carry whatever identifier the service uses to find the
				// group.
				PageModel result = orgGroupService.updateOrgGroup(orgGroup);
				message= getJsonResult(result.getResultMsg());
			} catch (Exception e) {
				logger.error("修改分组信息 OrgGroupController.updateOrgGroup" + e.getMessage());
				// Failures return the generic error result rather than the exception text.
				message= errJsonResult();
			}
			return message;
		}
		
		/**
		 * 
		 * 删除机构分组信息
		 *
		 * <pre>
		 *1.删除机构分组信息
		 * </pre>
		 * @param orgGroup
		 * @return  String
		 */
		@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
		@ArchivesLog(operationType="delete",operationModule="orgGroupManage")
		@UserVisitLog(userOperation="分组管理-删除")
		@ResponseBody
		public String deleteOrgGroup(OrgGroup orgGroup) {
			// Same pattern as insert and update, tagged as "delete".
			String message="";
			try {
				// The log text below calls this a logical delete; the service decides which fields
				// of the bound OrgGroup it uses.
				PageModel result = orgGroupService.deleteOrgGroup(orgGroup);
				message= getJsonResult(result.getResultMsg());
			} catch (Exception e) {
				logger.error("逻辑删除机构分组信息 OrgGroupController.deleteOrgGroup" + e.getMessage());
				// Generic error result on any exception.
				message= errJsonResult();
			}
			return message;
		}
		/**
		 * Looks up one group by the "id" request parameter; a missing parameter is passed to the
		 * service as null.
		 */
		@RequestMapping("/queryOrgGroup")
		@ResponseBody
		public OrgGroup queryOrgGroup(HttpServletRequest request) {
			 // Fallback returned when the service call throws.
			 OrgGroup orgGroup=new OrgGroup();
			try {
				// The raw parameter string goes to the service unparsed.
				orgGroup=orgGroupService.queryOrgGroup(request.getParameter("id"));
			} catch (Exception e) {
				logger.error("查询单条分组信息 OrgGroupController.queryOrgGroup" + e.getMessage());
				
			}
			// Either the service's result or the empty OrgGroup when an exception was caught.
			return orgGroup;
		}
		
		
}
