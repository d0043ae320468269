/*
 * Serves vehicle alarm statistics under /vehicleAlarmStat, grouped per vehicle or per vehicle
 * model, as paged JSON and as Excel exports. The query handlers build a ParamModel from the posted
 * list of maps, and the export handlers build it from request parameters. For each grouping, both
 * kinds call the same VehicleAlarmStatService method, so a list and its export share one query
 * path. The exports serialize the rows with JSONArray and pass them, with a template name and the
 * servlet response, to PoiOfficeService.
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

@RequestMapping("/vehicleAlarmStat")
@Controller
public class VehicleAlarmStatController extends BaseController{
	private static Logger logger = LoggerFactory.getLogger(VehicleAlarmStatController.class);
	@Autowired
	private VehicleAlarmStatService vehicleAlarmStatService;
	@Autowired
	private PoiOfficeService poiOfficeService;
	
	@RequestMapping("/getVehicleAlarmStatByVehicle")
    @ResponseBody
    @UserVisitLog(userOperation="车辆报警统计-全部")
    public PageModel getVehicleAlarmStatByVehicle(@RequestBody(required=false)List<Map<String, Object>> aoDatas){
		PageModel result= new  PageModel();
		try {
			// The model from getPageParam goes to the service without a null check.
			ParamModel paramModel=getPageParam(aoDatas);
			result = vehicleAlarmStatService.getVehicleAlarmStatByVehicle(paramModel);
		} catch (Exception e) {
			// SLF4J fills the {} placeholder with the message and logs the trailing exception with
			// its stack trace; the caller still receives the empty PageModel created above.
			logger.error("根据车辆查询车辆报警统计列表{}",e.getMessage(), e);
        } 
       return result;
    }
	
	@RequestMapping("/getAlarmStatByVehicleModel")
    @ResponseBody
    @UserVisitLog(userOperation="车型报警统计-全部")
    public PageModel getAlarmStatByVehicleModel(@RequestBody(required=false)List<Map<String, Object>> aoDatas){
		PageModel result= new  PageModel();
		try {
			ParamModel paramModel=getPageParam(aoDatas);
			result =vehicleAlarmStatService.getVehicleAlarmStatByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询车辆报警统计列表{}",e.getMessage(), e);
        } 
       return result;
    }
	
	@RequestMapping("/exportAlarmStatByVehicle")
	@ResponseBody
	public String exportAlarmStatByVehicle(HttpServletRequest request,HttpServletResponse response){
		try {
			ParamModel paramModel = getExportPageParam(request);
			PageModel result = vehicleAlarmStatService.getVehicleAlarmStatByVehicle(paramModel);
			List<AlarmStatistics> list = null;
			// A data value equal to the integer 0 stands for no rows and becomes an empty list; a
			// null data value throws a NullPointerException here, which the catch below logs.
			if(result.getData().equals(0)){
				list = new ArrayList<AlarmStatistics>();
			}else{
				// Unchecked cast: any data other than 0 is taken to be a list of AlarmStatistics.
				list = (List<AlarmStatistics>) result.getData();
			}
			
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("vehicleAlarmStatOfAll", jsonarray.toString(), "车辆报警汇总统计导出", response);
		} catch (Exception e) {
			logger.error("根据车辆报警统计导出出错:{}",e.getMessage(), e);
		}
		
		// Returns null whether or not the export succeeded; failures are only logged.
		return null;
	}
	
	@RequestMapping("/exportAlarmStatByVehicleModel")
	@ResponseBody
	public String exportAlarmStatByVehicleModel(HttpServletRequest request,HttpServletResponse response){
		try {
			ParamModel paramModel = getExportPageParam(request);
			PageModel result = vehicleAlarmStatService.getVehicleAlarmStatByVehicleModel(paramModel);
			List<AlarmStatistics> list = null;
			if(result.getData().equals(0)){
				list = new ArrayList<AlarmStatistics>();
			}else{
				list = (List<AlarmStatistics>) result.getData();
			}
			
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("vehicleModelAlarmStatOfAll", jsonarray.toString(), "车型报警汇总统计导出", response);
		} catch (Exception e) {
			logger.error("根据车型报警统计导出出错:{}",e.getMessage(), e);
		}
		
		return null;
	}
	
}
