/*
 * Serves vehicle alarm statistics under /alarmStat: paged lists per vehicle and per vehicle model,
 * chart data by alarm level and type, a time-range alarm list, the alarm type options and Excel
 * exports. Each query endpoint builds or binds a ParamModel and hands it to AlarmStatService. On
 * any exception it logs the error and returns the empty PageModel made before the call, so clients
 * get no error status. The export endpoints rerun the list queries, turn the rows into a JSON
 * array and let PoiOfficeService write a file, chosen by queryType, to the response.
 */
package com.belnemex.controller.analysis;

import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.analysis.AlarmStatService;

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
 * 车辆报警统计==控制层
 *
 */
@RequestMapping("/alarmStat")
@Controller
public class AlarmStatController extends BaseController {

	private static Logger logger = LoggerFactory.getLogger(AlarmStatController.class);
	
	@Autowired
	private AlarmStatService alarmStatService;
	
	@Autowired
	private PoiOfficeService poiOfficeService;
	
	/**
	 * 根据车辆查询报警统计列表
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getAlarmStatByVehicle")
	@ResponseBody
	@UserVisitLog(userOperation = "车辆报警统计-全部")
	public PageModel getAlarmStatByVehicle(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// 返回值
		PageModel result = new PageModel();		
		try {
			// The body is optional, so aoDatas may be null when passed to the inherited
			// getPageParam.
			ParamModel paramModel = getPageParam(aoDatas);	
			result = alarmStatService.getAlarmStatByVehicle(paramModel);
		} catch (Exception e) {
			// Logs the message and stack trace; the caller then gets the empty PageModel created
			// above.
			logger.error("根据车辆查询报警统计列表{}", e.getMessage(), e);
		}	
		return result;
	}
	
	/**
	 * 根据车型查询报警统计列表
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getAlarmStatByVehicleModel")
	@ResponseBody
	@UserVisitLog(userOperation = "车型报警统计-全部")
	public PageModel getAlarmStatByVehicleModel(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// 返回值
		PageModel result = new PageModel();		
		try {
			// Same flow as the per-vehicle list, but queried through getAlarmStatByVehicleModel.
			ParamModel paramModel = getPageParam(aoDatas);	
			result = alarmStatService.getAlarmStatByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询报警统计列表{}", e.getMessage(), e);
		}	
		return result;
	}
	
	/**
	 * 根据车辆查询报警级别统计
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/getAlarmStatChartByAlarmLevel")
	@ResponseBody
	public PageModel getAlarmStatChartByAlarmLevel(@RequestBody ParamModel paramModel) {
		// 返回值
		PageModel result = new PageModel();		
		try {
			// The body is required here, so Spring rejects a request without one before this
			// method runs.
			result = alarmStatService.getAlarmStatChartByAlarmLevel(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询报警级别统计图表{}", e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 根据车辆查询报警类型图表
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/getAlarmStatChartByVehicle")
	@ResponseBody
	public PageModel getAlarmStatChartByVehicle(@RequestBody ParamModel paramModel) {
		// 返回值
		PageModel result = new PageModel();		
		try {
			// Chart queries take the bound ParamModel as it is, without going through
			// getPageParam.
			result = alarmStatService.getAlarmStatChartByVehicle(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询报警类型图表{}", e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 根据车型查询报警类型图表
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/getAlarmStatChartByVehicleModel")
	@ResponseBody
	public PageModel getAlarmStatChartByVehicleModel(@RequestBody ParamModel paramModel) {
		// 返回值
		PageModel result = new PageModel();
		try {
			result = alarmStatService.getAlarmStatChartByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询报警类型图表{}", e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 查询报警类型列表，出错时返回缓存
	 * @return
	 */
	@RequestMapping("/queryAlarmTypeListByParam")
	@ResponseBody
	public Map<String,List<Map<String,String>>> queryAlarmTypeListByParam() {
		try {
			 // On success the service result is returned directly; control reaches the fallback to
			 // the shared Cache.alarmTypeMap only after an exception.
			 return this.alarmStatService.queryAlarmTypeListByParam(null);
		} catch (Exception e) {
			logger.error("查询报警类型下拉列表异常:{}",e.getMessage(),e);
		}
		return Cache.alarmTypeMap;
	}
	
	/**
	 * 查询车辆时间段报警列表 
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/queryAlarmDateListByParam")
	@ResponseBody
	public PageModel queryAlarmDateListByParam(@RequestBody ParamModel paramModel) {
		// 返回值
		PageModel result = new PageModel();	
		try {
			 // The bound ParamModel goes straight to the service; errors leave the empty
			 // PageModel.
			 result = alarmStatService.queryAlarmDateListByParam(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆时间段报警列表{}",e.getMessage(),e);
		}
		return result;
	}
	/**
	 * 导出车辆报警统计
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportAlarmStatByVehicle")
	@ResponseBody
	public String exportAlarmStatByVehicle(HttpServletRequest request, HttpServletResponse response) {
		try {		
			// Parameters come from the servlet request through getExportPageParam rather than from
			// a JSON body.
			ParamModel paramModel = getExportPageParam(request);
			PageModel result = alarmStatService.getAlarmStatByVehicle(paramModel);	
			List<AlarmStatistics> list = null;
			// A data value equal to Integer 0 counts as no rows and is replaced by an empty list;
			// any other value is cast to a list of AlarmStatistics.
			if(result.getData().equals(0)){
			    list =new ArrayList(); 
			}else{
				list = (List<AlarmStatistics>)result.getData();
			}
			JSONArray jsonarray = JSONArray.fromObject(list);
			// queryType picks the template: 1 for the overall summary, 2 by alarm level and 3 by
			// alarm type. Any other value writes nothing.
			String queryType = (String) paramModel.getEqualMap().get("queryType");
			if(queryType.equals("1")){
				poiOfficeService.exportFileExcel("vehicleAlarmStatOfAll", jsonarray.toString(), "车辆报警汇总统计导出", response);
			}else if(queryType.equals("2")){
				poiOfficeService.exportFileExcel("vehicleAlarmStatOfLevel", jsonarray.toString(), "车辆报警级别统计导出", response);
			}else if(queryType.equals("3")){
				poiOfficeService.exportFileExcel("vehicleAlarmStatOfType", jsonarray.toString(), "车辆报警类型统计导出", response);
			}
		} catch (Exception e) {
			// Errors are only logged; whatever was already written to the response stays as it is.
			logger.error("根据车辆报警统计导出出错:{}",e.getMessage(),e);
		}
		// The exporter writes the file into response, and the null return adds no body of its own.
		return null;
	}
	/**
	 * 导出车型报警统计
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportAlarmStatByVehicleModel")
	@ResponseBody
	public String exportAlarmStatByVehicleModel(HttpServletRequest request, HttpServletResponse response) {
		try {		
			ParamModel paramModel = getExportPageParam(request);
			// Mirrors the per-vehicle export, using the vehicle-model query and the
			// vehicleModelAlarmStat templates.
			PageModel result = alarmStatService.getAlarmStatByVehicleModel(paramModel);
			List<AlarmStatistics> list = null;
			if(result.getData().equals(0)){
			    list =new ArrayList(); 
			}else{
				list = (List<AlarmStatistics>)result.getData();
			}
			JSONArray jsonarray = JSONArray.fromObject(list);
			String queryType = (String) paramModel.getEqualMap().get("queryType");
			if(queryType.equals("1")){
				poiOfficeService.exportFileExcel("vehicleModelAlarmStatOfAll", jsonarray.toString(), "车型报警汇总统计导出", response);
			}else if(queryType.equals("2")){
				poiOfficeService.exportFileExcel("vehicleModelAlarmStatOfLevel", jsonarray.toString(), "车型报警级别统计导出", response);
			}else if(queryType.equals("3")){
				poiOfficeService.exportFileExcel("vehicleModelAlarmStatOfType", jsonarray.toString(), "车型报警类型统计导出", response);
			}
		} catch (Exception e) {
			logger.error("根据车型报警统计导出出错:{}",e.getMessage(),e);
		}
		return null;
	}

}
