/*
 * Serves the paged list of vehicles with historical CAN data at /historyCan/vehicleForPage. The
 * optional JSON body becomes a ParamModel through the inherited getPageParam, and
 * VehicleService.queryListForHistoryCanPage runs the query.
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

/**
 * 车况统计==历史CAN车辆==控制层
 *
 */
@RequestMapping("/historyCan")
@Controller
public class HistoryCanController extends BaseController {
	
	@Autowired
	private VehicleService vehicleService;
	
	private static Logger logger = LoggerFactory.getLogger(HistoryCanController.class);

	
	/**
	 * 查询历史CAN车辆列表
	 * 
	 * @param aoDatas 封装查询条件对象
	 * @return
	 */
	@RequestMapping("/vehicleForPage")
	@ResponseBody
	public PageModel queryVehicleForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// 返回值
		PageModel result = new PageModel();

		// aoDatas may be null because the body is optional. Any exception is logged with its stack
		// trace, and the empty PageModel created above is returned.
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = vehicleService.queryListForHistoryCanPage(paramModel);
		} catch (Exception e) {
			logger.error("查询历史CAN车辆列表分页列表 HistoryCanController.queryVehicleForPage" + e.getMessage(), e);
		}
		
		return result;
	}
}
