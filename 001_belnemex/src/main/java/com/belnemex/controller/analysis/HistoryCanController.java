/*
 * Serves one paged vehicle list under /historyCan. The table request is converted by getPageParam
 * and passed to VehicleService.queryListForHistoryCanPage, and the PageModel it returns is sent
 * back as JSON.
 */
package com.belnemex.controller.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.vehicle.VehicleService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/historyCan")
@Controller
public class HistoryCanController extends BaseController {
	private static Logger logger = LoggerFactory.getLogger(HistoryCanController.class);
	
	@Autowired
	private VehicleService vehicleService;
	
	@RequestMapping("/vehicleForPage")
	@ResponseBody
	public	PageModel queryVehicleForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result =  vehicleService.queryListForHistoryCanPage(paramModel);
		} catch (Exception e) {
			logger.error("查询历史CAN车辆列表分页列表 HistoryCanController.queryVehicleForPage"+e.getMessage(),e);
		}
		return result;
	}
}
