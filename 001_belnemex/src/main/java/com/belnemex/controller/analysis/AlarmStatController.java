/*
 * Exposes alarm-statistics endpoints under /alarmStat that build a ParamModel with BaseController
 * helpers, pass it to AlarmStatService and return its PageModel as JSON. Each query method starts
 * from a freshly constructed PageModel and, if the service throws, logs and returns that default
 * instead of an error status. The two export methods reuse the same service queries, turn the rows
 * into a JSON array and choose an Excel template by the queryType parameter. PoiOfficeService then
 * writes the workbook into the response.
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

@RequestMapping("/alarmStat")
@Controller
public class AlarmStatController extends BaseController{
	private static Logger logger = LoggerFactory.getLogger(AlarmStatController.class);
	
	@Autowired
	private AlarmStatService alarmStatService;
	@Autowired  
    private PoiOfficeService poiOfficeService;
	
	@RequestMapping("/getAlarmStatByVehicle")
	@ResponseBody
    @UserVisitLog(userOperation="车辆报警统计-全部")
	public PageModel getAlarmStatByVehicle(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = alarmStatService.getAlarmStatByVehicle(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询报警统计列表{}",e.getMessage(),e);
		}
		return result;
	}
	
	@RequestMapping("/getAlarmStatByVehicleModel")
	@ResponseBody
    @UserVisitLog(userOperation="车型报警统计-全部")
	public PageModel getAlarmStatByVehicleModel(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = alarmStatService.getAlarmStatByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询报警统计列表{}",e.getMessage(),e);
		}
		return result;
	}
	
	@RequestMapping("/getAlarmStatChartByAlarmLevel")
	@ResponseBody
	public PageModel getAlarmStatChartByAlarmLevel(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = alarmStatService.getAlarmStatChartByAlarmLevel(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询报警级别统计图表{}",e.getMessage(),e);
		}
		return result;
	}
	
	@RequestMapping("/getAlarmStatChartByVehicle")
	@ResponseBody
	public PageModel getAlarmStatChartByVehicle(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = alarmStatService.getAlarmStatChartByVehicle(paramModel);
		} catch (Exception e) {
			logger.error("根据车辆查询报警类型图表{}",e.getMessage(),e);
		}
		return result;
	}
	
	@RequestMapping("/getAlarmStatChartByVehicleModel")
	@ResponseBody
	public PageModel getAlarmStatChartByVehicleModel(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = alarmStatService.getAlarmStatChartByVehicleModel(paramModel);
		} catch (Exception e) {
			logger.error("根据车型查询报警类型图表{}",e.getMessage(),e);
		}
		return result;
	}
	
	@RequestMapping("/queryAlarmTypeListByParam")
	@ResponseBody
	public Map<String,List<Map<String,String>>> queryAlarmTypeListByParam(){
		try {
			return alarmStatService.queryAlarmTypeListByParam(null);
		} catch (Exception e) {
			logger.error("查询报警类型下拉列表异常:{}",e.getMessage(),e);
			return Cache.alarmTypeMap;
		}
	}
	
	@RequestMapping("/queryAlarmDateListByParam")
	@ResponseBody
	public PageModel queryAlarmDateListByParam(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = alarmStatService.queryAlarmDateListByParam(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆时间段报警列表{}",e.getMessage(),e);
		}
		return result;
	}
	
	
	@RequestMapping("/exportAlarmStatByVehicle")
	@ResponseBody  
    public String exportAlarmStatByVehicle(HttpServletRequest request, HttpServletResponse response) {  
        try {  
        	// Export parameters come from the plain request, through getExportPageParam, rather
        	// than from a JSON body as the paged queries do.
        	ParamModel paramModel = getExportPageParam(request);
			PageModel result = alarmStatService.getAlarmStatByVehicle(paramModel);
			List<AlarmStatistics> list = null;
			// The service marks an empty result by setting data to the Integer 0 instead of a
			// list; that case becomes an empty list, so the export still runs with no rows.
			if(result.getData().equals(0)){
				list = new ArrayList<AlarmStatistics>();
			}else{
				list = (List<AlarmStatistics>)result.getData();
			}
			JSONArray jsonarray = JSONArray.fromObject(list);
			// queryType picks the template and title: "1" selects vehicleAlarmStatOfAll, "2"
			// vehicleAlarmStatOfLevel, "3" vehicleAlarmStatOfType and "4"
			// vehicleAlarmStatOfLevelAndType. Any other value writes nothing, and a missing one
			// throws inside the try and is only logged.
			String queryType = (String)paramModel.getEqualMap().get("queryType");
			if (queryType.equals("1")) {
				poiOfficeService.exportFileExcel("vehicleAlarmStatOfAll", jsonarray.toString(), "车辆报警汇总统计导出", response); 
	        }else if(queryType.equals("2")){
	        	poiOfficeService.exportFileExcel("vehicleAlarmStatOfLevel", jsonarray.toString(), "车辆报警级别统计导出", response); 
	        }else if(queryType.equals("3")){
	        	poiOfficeService.exportFileExcel("vehicleAlarmStatOfType", jsonarray.toString(), "车辆报警类型统计导出", response); 
	        }else if(queryType.equals("4")){
	        	poiOfficeService.exportFileExcel("vehicleAlarmStatOfLevelAndType", jsonarray.toString(), "车辆报警分类统计导出", response); 
	        }
        } catch (Exception e) {  
        	logger.error("根据车辆报警统计导出出错:{}",e.getMessage(),e);
        }  
        return null;  
    }
	
	@RequestMapping("/exportAlarmStatByVehicleModel")
	@ResponseBody  
    public String exportAlarmStatByVehicleModel(HttpServletRequest request, HttpServletResponse response) {  
        try {  
        	ParamModel paramModel = getExportPageParam(request);
			PageModel result = alarmStatService.getAlarmStatByVehicleModel(paramModel);
			List<AlarmStatistics> list = null;
			if(result.getData().equals(0)){
				list = new ArrayList<AlarmStatistics>();
			}else{
				list = (List<AlarmStatistics>)result.getData();
			}
			JSONArray jsonarray = JSONArray.fromObject(list);
			String queryType = (String)paramModel.getEqualMap().get("queryType");
			if (queryType.equals("1")) {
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
