/*
 * Serves vehicle alarm statistics grouped either by vehicle or by vehicle model, as paged JSON
 * lists or as Excel downloads. The list endpoints turn the optional request body into a ParamModel
 * through the inherited getPageParam and return what VehicleAlarmStatService gives back. The
 * export endpoints build the ParamModel from request parameters through getExportPageParam and
 * call the same two service methods. They then serialise the rows to a JSON array and hand it to
 * PoiOfficeService, which writes the file to the response. Every endpoint catches and logs its own
 * exceptions.
 */
package com.belnemex.controller.analysis;

import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.analysis.VehicleAlarmStatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import uml.api.bigdata.pojo.xny.AlarmStatistics;

/**
 * @description： 车辆报警统计
 */
@RequestMapping("/vehicleAlarmStat")
@Controller
public class VehicleAlarmStatController extends BaseController {

	/**
	 * Shared by all four endpoints; errors are logged with the exception message and its stack
	 * trace.
	 */
	private static Logger logger = LoggerFactory.getLogger(VehicleAlarmStatController.class);
	@Autowired
	private VehicleAlarmStatService vehicleAlarmStatService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	/**
	 * @description：根据车辆查询车辆报警统计列表 
	 * @param aoDatas
	 * @return PageModel<AlarmStatistics>
	 */
	@RequestMapping(value="/getVehicleAlarmStatByVehicle")
	@ResponseBody
	@UserVisitLog(userOperation = "车辆报警统计-全部")
	public PageModel getVehicleAlarmStatByVehicle(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Starts as an empty PageModel, so a failure while parsing the parameters or querying
		// still returns a body rather than null.
		PageModel result = new PageModel();

		try {
			// The body is optional, so aoDatas is null when the request has none, and it is passed
			// to getPageParam as it is.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = vehicleAlarmStatService.getVehicleAlarmStatByVehicle(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询车辆报警统计列表{}", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * @description：根据车型查询车辆报警统计列表
	 * @param aoDatas
	 * @return PageModel
	 */
	@RequestMapping(value="/getAlarmStatByVehicleModel")
	@ResponseBody
	@UserVisitLog(userOperation = "车型报警统计-全部")
	public PageModel getAlarmStatByVehicleModel(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Same fallback as the by-vehicle list: an empty PageModel is returned if anything below
		// throws.
		PageModel result = new PageModel();

		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = vehicleAlarmStatService.getVehicleAlarmStatByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询车辆报警统计列表{}", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * 
	 * @description：根据车辆报警统计导出
	 * @param request
	 * @param response
	 * @returnType String 
	 */
	@RequestMapping(value = "/exportAlarmStatByVehicle")
	@ResponseBody
	public String exportAlarmStatByVehicle(HttpServletRequest request, HttpServletResponse response) {

		try {
			ParamModel paramModel = this.getExportPageParam(request);
			PageModel result = vehicleAlarmStatService.getVehicleAlarmStatByVehicle(paramModel);
			List<AlarmStatistics> list = null;
			// The service can put the Integer 0 in the data field instead of a list; that case
			// becomes an empty list, so the export still runs with no rows.
			if (result.getData().equals(0)) {
				list = new ArrayList<AlarmStatistics>();
			} else {
				// Any other data is cast to a list of AlarmStatistics without a check.
				list = (List<AlarmStatistics>) result.getData();
			}
			// JSON-lib turns each bean into a JSON object; the export service receives the array
			// as a string together with a template key and a sheet title.
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("vehicleAlarmStatOfAll", jsonarray.toString(), "车辆报警汇总统计导出",
					response);
		} catch (Exception e) {
			logger.error("根据车辆报警统计导出出错:{}", e.getMessage(), e);
		}
		// Returns null in both the success and the failure case, because the file content goes
		// straight into the response.
		return null;
	}
	
	/**
	 * 
	 * @description：根据车型报警统计导出
	 * @param request
	 * @param response
	 * @returnType String 
	 */
	@RequestMapping(value = "/exportAlarmStatByVehicleModel")
	@ResponseBody
	public String exportAlarmStatByVehicleModel(HttpServletRequest request, HttpServletResponse response) {

		try {
			ParamModel paramModel = this.getExportPageParam(request);
			PageModel result = vehicleAlarmStatService.getVehicleAlarmStatByVehicleModel(paramModel);
			List<AlarmStatistics> list = null;
			// Same zero-or-list rule as the by-vehicle export, but the file is written with the
			// vehicle-model template key.
			if (result.getData().equals(0)) {
				list = new ArrayList<AlarmStatistics>();
			} else {
				list = (List<AlarmStatistics>) result.getData();
			}
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("vehicleModelAlarmStatOfAll", jsonarray.toString(), "车型报警汇总统计导出",
					response);
		} catch (Exception e) {
			logger.error("根据车型报警统计导出出错:{}", e.getMessage(), e);
		}
		return null;
	}
}
