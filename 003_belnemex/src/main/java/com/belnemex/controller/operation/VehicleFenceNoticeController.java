/*
 * Exposes one paged query of fence notices under the /VehicleFenceNtoice path: the list-of-maps
 * body goes through the inherited getPageParam into a ParamModel, VehicleFenceNoticeService runs
 * the query, and any exception is logged and its message returned in an otherwise empty PageModel.
 */
package com.belnemex.controller.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.operation.VehicleFenceNoticeService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 车辆围栏通知控制类
 * 
 */
@RequestMapping("/VehicleFenceNtoice")
@Controller
public class VehicleFenceNoticeController extends BaseController {

	/** 日志 */
	private Logger log = LoggerFactory
			.getLogger(VehicleFenceNoticeController.class);
	/**
	 * Injected service that runs the notice query.
	 */
	@Autowired
	private VehicleFenceNoticeService vehicleFenceNoticeService;

	/**
	 * 查询围栏通知列表
	 * 
	 * @param aoDatas
	 * @return {@link PageModel}
	 */
	@RequestMapping("/selectPage")
	@ResponseBody
	public PageModel selectPage(
			@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Kept outside the try so a failure still returns a PageModel carrying the error message.
		PageModel result = new PageModel();
		try {
			// Paging and filter values come from the posted list of maps, which is optional and so
			// may be null.
			ParamModel paramModel = getPageParam(aoDatas);
			result = vehicleFenceNoticeService.selectPage(paramModel);
		} catch (Exception e) {
			log.error("查询围栏通知列表出错" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}
}
