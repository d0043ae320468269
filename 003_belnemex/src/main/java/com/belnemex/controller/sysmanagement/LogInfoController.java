/*
 * Serves the system log screen under /logInfo: a paged log query built from the posted list of
 * maps through getPageParam and run by LogInfoService, and a list of operate modules from
 * OperateModuleService. The paged query logs any exception and returns an empty PageModel, while
 * the module list has no try block, so its exceptions leave the method.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.OperateModule;
import com.belnemex.domain.VehicleModel;
import com.belnemex.service.sysmanagement.LogInfoService;
import com.belnemex.service.sysmanagement.OperateModuleService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日志分页查询
 * 
 */
@RequestMapping("/logInfo")
@Controller
public class LogInfoController extends BaseController {
	/**
	 * Runs the paged log query.
	 */
	@Autowired
	private LogInfoService logInfoService;
	/**
	 * Supplies the operate module list.
	 */
	@Autowired
	private OperateModuleService operateModuleService;
	/**
     * The log.
     */
	private static Log logger = LogFactory.getLog(VehicleModel.class);

	/**
	 * 日志分页查询 LogInfoController.queryLogInfoForPage 接口说明：
	 * 
	 * <pre>
	 * 1.日志分页查询功能
	 * </pre>
	 * 
	 * @param aoDatas
	 * @return PageModel
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryLogInfoForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Returned unchanged if anything fails, so a failed query gives an empty PageModel.
		PageModel result = new PageModel();
		try {
			// The optional body becomes the ParamModel that holds paging and filter values.
			ParamModel paramModel = getPageParam(aoDatas);
			result = logInfoService.queryListForPage(paramModel);
		} catch (Exception e) {
			// Unlike the fence controllers, the catch sets no resultMsg, so the caller cannot tell
			// a failure from an empty page.
			logger.error("查询日志分页列表 LogInfoController.queryLogInfoForPage" + e.getMessage());
		}
		return result;
	}
	/**
	 * 查询操作模块列表
	 * LogInfoController.queryOperateModuleList
	 * 
	 * <pre>
	 *1.查询操作模块列表
	 * </pre>
	 * @return List<OperateModule>
	 */
	@RequestMapping("/queryOperateModuleList")
	@ResponseBody
	public List<OperateModule> queryOperateModuleList() {
		// A new OperateModule with no fields set is the query object handed to queryList.
		OperateModule operateModule = new OperateModule();
		List<OperateModule> queryOperateModuleList = operateModuleService.queryList(operateModule);
		// The service's list is returned as is; there is no catch here.
		return queryOperateModuleList;
	}
	
}
