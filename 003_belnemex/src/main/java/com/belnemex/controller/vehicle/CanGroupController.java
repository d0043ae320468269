package com.belnemex.controller.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.AgreementGroup;
import com.belnemex.service.vehicle.CanGroupService;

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
 * 
 * 功能：CAN分组关联的cont
 */
@RequestMapping("/canGroup")
@Controller
public class CanGroupController extends BaseController {

	/** logger:日志记录器 */
	private static Log logger = LogFactory.getLog(CanGroupController.class);

	/** canGroupService:CAN信息业务接口 */
	@Autowired
	private CanGroupService canGroupService;

	/**
	 * 
	 * 查询分组列表分页 <br>
	 *      queryCanGroupListForPage <br>
	 * 功能：<br>
	 *      1、查询分组列表分页 <br>
	 * 参数：<br>
	 * @param aoDatas 查询包括页码，每页条数，要排序的字段、查询参数，比如：组名筛选
	 *      [{"dataValue":{"pageSize":10,"handleState":1,"pageTurn":1,"agreementGroup":"设备上行"}}]
	 * 返回：<br>
	 * @return PageModel 分页实体
	 */
	@RequestMapping("/queryCanGroupListForPage")
	@ResponseBody
	public PageModel queryCanGroupListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Defaults to an empty page so a failed query returns an empty page, not an error status.
		PageModel result = new PageModel();
		try {
			// 构造分页对象
			ParamModel paramModel = getPageParam(aoDatas);
			// aoDatas may be null since the body is optional, and getPageParam receives it as is.
			result = canGroupService.queryCanGroupListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询分组列表分页 CanGroupController.queryCanGroupListForPage"+e.getMessage());
		}
		return result;
	}


	/**
	 * 
	 * 添加CAN分组信息 <br>
	 *      addCanGroup <br>
	 * 功能：<br>
	 *      1、添加CAN分组信息 <br>
	 * 参数：<br>
	 * @param agreementGroup AgreementGroup CAN分组信息
	 * 返回：<br>
	 * @return String 消息实体
	 */
	@RequestMapping(value="/insert",produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String addCanGroup(@RequestBody AgreementGroup agreementGroup) {
		// Left unassigned here; the compiler ensures both branches set it before return.
		String result;
		try {
			// Unlike delete, insert and update read a required JSON body, so a missing body is
			// rejected by Spring before this method runs.
			PageModel pageModel = canGroupService.insertCanGroup(agreementGroup);
			result = getJsonResult(pageModel.getResultMsg());
		} catch (Exception e) {
			logger.error("添加CAN分组信息 CanGroupController.insertCanGroup"+e.getMessage());
			// A service exception is reported only as the generic error JSON, with just the
			// exception message logged.
			result = errJsonResult();
		}
		return result;
	}

	/**
	 * 
	 * 修改CAN分组信息 <br>
	 *      modifyCanGroup <br>
	 * 功能：<br>
	 *      1、修改CAN分组信息 <br>
	 * 参数：<br>
	 * @param agreementGroup AgreementGroup CAN分组信息
	 * 返回：<br>
	 * @return String 消息实体
	 */
	@RequestMapping(value="/update",produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String modifyCanGroup(@RequestBody AgreementGroup agreementGroup) {
		String result;
		try {
			// Update also reads a required JSON body, unlike the parameter-bound delete.
			PageModel pageModel = canGroupService.updateCanGroup(agreementGroup);
			result = getJsonResult(pageModel.getResultMsg());
		} catch (Exception e) {
			logger.error("修改CAN分组信息 CanGroupController.updateCanGroup"+e.getMessage());
			result = errJsonResult();
		}
		return result;
	}

	/**
	 * 
	 * 删除CAN分组信息 <br>
	 *      removeCanGroup <br>
	 * 功能：<br>
	 *      1、删除CAN分组信息 <br>
	 * 参数：<br>
	 * @param agreementGroup AgreementGroup CAN分组信息
	 *      {"id":98}
	 * 返回：<br>
	 * @return String 消息实体
	 */
	@RequestMapping(value="/delete",produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String removeCanGroup(AgreementGroup agreementGroup) {
		String result;
		try {
			// Delete binds AgreementGroup from request parameters, so the id comes as a form or
			// query field.
			PageModel pageModel = canGroupService.deleteCanGroup(agreementGroup);
			result = getJsonResult(pageModel.getResultMsg());
		} catch (Exception e) {
			logger.error("删除CAN分组信息 CanGroupController.deleteCanGroup"+e.getMessage());
			result = errJsonResult();
		}
		return result;
	}

	/**
	 * 
	 * 查询分组详情 <br>
	 *      queryCanGroupInfoList <br>
	 * 功能：<br>
	 *      1、查询分组详情 <br>
	 * 参数：<br>
	 * @param paramModel 查询参数
	 * 返回：<br>
	 * @return List<AgreementGroup> CAN分组信息集合
	 */
	@RequestMapping("/queryCanGroupInfoList")
	@ResponseBody
	public List<AgreementGroup> queryCanGroupInfoList(@RequestBody ParamModel paramModel) {
		// Starts as an empty list, so a failed lookup returns [] rather than an error.
		List<AgreementGroup> canGroups = new ArrayList<AgreementGroup>();
		try {
			canGroups = canGroupService.queryCanGroupInfoList(paramModel);
		} catch (Exception e) {
			 logger.error("查询CAN分组详情 CanGroupController.queryCanGroupInfoList"+e.getMessage());
		}
		return canGroups;
	}	

	/**
	 * 查询CAN分组是否唯一 <br>
	 *      queryCanGroupIsExis <br>
	 * 功能：<br>
	 *      1、查询CAN分组是否唯一 <br>
	 * 参数：<br>
	 * @param agreementGroup AgreementGroup CAN分组信息
	 *      {"groupName":"组1","id":14}
	 * 返回：<br>
	 * @return String 消息实体，内容为true/false
	 */

	@RequestMapping(value="/queryCanGroupIsExis",produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String queryCanGroupIsExis(AgreementGroup agreementGroup) {
		String result;
		try {
			// The boolean is sent as the text "true" or "false" inside the JSON message, not as a
			// JSON boolean.
			boolean mark = canGroupService.queryCanGroupIsExis(agreementGroup);
			result = getJsonResult(String.valueOf(mark));
		} catch (Exception e) {
			logger.error("判断同组织下CAN分组名称是否唯一 CanGroupController.queryCanGroupIsExis"+e.getMessage());
			result = errJsonResult();
		}
		return result;
	}	
	
	/**
	 * 判断CAN分组是否被车型绑定 <br>
	 *      queryCanGroupIsBind <br>
	 * 功能：<br>
	 *      1、判断CAN分组是否被车型绑定 <br>
	 * 参数：<br>
	 *      id：CAN分组id
	 * 返回：<br>
	 * @return String 消息实体，内容为true/false
	 */
	@RequestMapping("/queryCanGroupIsBind")
	@ResponseBody
	public String queryCanGroupIsBind(HttpServletRequest request) {
		String result;
		try {
			// The id parameter is read as a raw string and is null when absent; the result is
			// wrapped as "true" or "false" text.
			boolean mark = canGroupService.queryCanGroupIsBind(request.getParameter("id"));
			result = getJsonResult(String.valueOf(mark));
		} catch (Exception e) {
			logger.error("判断CAN分组是否被车型绑定 CanGroupController.queryCanGroupIsBind"+e.getMessage());
			result = errJsonResult();
		}
		return result;
	}
	
	/**
	 * 查询CAN分组列表 <br>
	 *      queryCanGroupList <br>
	 * 功能：<br>
	 *      1、查询CAN分组列表 <br>
	 * 参数：<br>
	 * @param paramModel 查询参数
	 * 返回：<br>
	 * @return List<AgreementGroup> CAN分组信息集合
	 */
	@RequestMapping("/queryCanGroupList")
	@ResponseBody
	public List<AgreementGroup> queryCanGroupList(@RequestBody ParamModel paramModel) {
		// Returns an empty list when the service throws, so an error looks the same as no groups.
		List<AgreementGroup> agreementGroupList= new ArrayList<AgreementGroup>();
		try {
			agreementGroupList = canGroupService.queryCanGroupList(paramModel);
		} catch (Exception e) {
			logger.error("查询CAN分组列表 CanGroupController.queryCanGroupList"+e.getMessage());
		}
		return agreementGroupList;
	}
	

}
