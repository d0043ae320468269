/*
 * Exposes /operationStat endpoints that build a ParamModel from the request, pass it to
 * OperationStatService and send back what the service returns. The two list endpoints take an
 * optional JSON array body, which the inherited getPageParam converts, and return a PageModel. The
 * two export endpoints read their parameters from the servlet request through getExportPageParam
 * and turn the returned rows into a JSON array with json-lib. That JSON array text goes to
 * PoiOfficeService together with the response, so the spreadsheet is written there. Every handler
 * catches any exception, logs it and still returns its default: an empty PageModel, an empty list
 * or null.
 */
package com.belnemex.controller.analysis;

import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.analysis.OperationStatService;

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

import uml.api.bigdata.pojo.VehicleModelStatistics;
import uml.api.bigdata.pojo.VehicleStatistics;

@RequestMapping("/operationStat")
@Controller
public class OperationStatController extends BaseController {
	/**
	 * One static logger is shared by all requests to this controller.
	 */
	private static Logger logger = LoggerFactory.getLogger(OperationStatController.class);
	@Autowired
	private OperationStatService operationStatService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	/**
	 * Description: 根据车辆查询运行统计列表<BR>
	 *
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getOperationStatByVehicle")
	@ResponseBody
	@UserVisitLog(userOperation = "车辆统计-全部")
	public PageModel getOperationStatByVehicle(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Starts as a new PageModel, so a failure in getPageParam or in the service call still
		// returns a non-null body.
		PageModel result = new PageModel();
		try {
			// The body is optional, so aoDatas can be null when it reaches getPageParam.
			ParamModel paramModel = getPageParam(aoDatas);

			result = this.operationStatService.getOperationStatByVehicle(paramModel);
		} catch (Exception e) {
			// The message fills the placeholder and the trailing exception is left unused, so
			// SLF4J also logs its stack trace.
			logger.error("根据车辆查询运行统计列表{}", e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Description: 根据车型查询运行统计列表<BR>
	 *
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getOperationStatByVehicleModel")
	@ResponseBody
	@UserVisitLog(userOperation = "车型统计-全部")
	public PageModel getOperationStatByVehicleModel(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Same pattern as the per-vehicle list, with the empty PageModel kept if anything below
		// throws.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);

			result = this.operationStatService.getOperationStatByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询运行统计列表{}", e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 查询车辆下拉列表
	 * 
	 * @param paramModel
	 * @return List<String>
	 */
	@RequestMapping("/queryVehicleListByParam")
	@ResponseBody
	public List<String> queryVehicleListByParam(@RequestBody ParamModel paramModel) {
		// Empty default, so a service failure gives the dropdown an empty JSON array.
		List<String> list = new ArrayList<String>();
		try {
			// The body is required here, so Spring rejects a request without a body before this
			// method runs.
			list = this.operationStatService.queryVehicleListByParam(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆下拉列表:{}", e.getMessage(), e);
		}
		return list;
	}

	/**
	 * Description: 根据车辆统计导出<BR>
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportVehicleStatistics")
	@ResponseBody
	public String exportVehicleStatistics(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Parameters come from the servlet request rather than a JSON body, so a plain GET or
			// form submit can start the export.
			ParamModel paramModel = getExportPageParam(request);

			PageModel result = this.operationStatService.getExportStatisticsByVehicle(paramModel);
			// The cast is unchecked and erased, so nothing here verifies the element type;
			// JSONArray.fromObject serializes whatever objects the list holds.
			@SuppressWarnings("unchecked")
			List<VehicleStatistics> list = (List<VehicleStatistics>) result.getData();

			 JSONArray jsonarray = JSONArray.fromObject(list);
		     // The file is written to the response inside PoiOfficeService, so the method returns
		     // null instead of a body.
		     poiOfficeService.exportFileExcel("VehicleStatistics", jsonarray.toString(), "车辆统计导出", response);	
		} catch (Exception e) {
			logger.error("根据车辆统计导出出错:{}", e.getMessage(), e);
		}
		// A null return with ResponseBody adds nothing after the file already written to the
		// response.
		return null;
	}

	/**
	 * Description: 根据车型统计导出<BR>
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportVehicleModelStatistics")
	@ResponseBody
	public String exportVehicleModelStatistics(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			// Uses the same service method as the model list endpoint, so the export holds the
			// rows that query returns for these parameters.
			PageModel result = this.operationStatService.getOperationStatByVehicleModel(paramModel);
			@SuppressWarnings("unchecked")
			List<VehicleModelStatistics> list = (List<VehicleModelStatistics>) result.getData();
			 JSONArray jsonarray = JSONArray.fromObject(list);
		     // The first argument is a key that PoiOfficeService receives as given, so it must
		     // match what that service expects.
		     poiOfficeService.exportFileExcel("vehicleModelStatistics", jsonarray.toString(), "车型统计导出", response);
		} catch (Exception e) {
			logger.error("根据车型统计导出出错:{}", e.getMessage(), e);
		}
		return null;
	}
	
	
}
