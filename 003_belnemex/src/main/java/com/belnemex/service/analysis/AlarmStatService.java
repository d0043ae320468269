/*
 * Declares alarm statistics queries: tables by vehicle or vehicle model, chart data by alarm
 * level, vehicle or model, and dropdown sources for alarm types and dates. Each method takes a
 * ParamModel, and all but the alarm type list return PageModel.
 */
package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

import java.util.List;
import java.util.Map;

public interface AlarmStatService {

	//通过车辆查询报警统计数据
	PageModel getAlarmStatByVehicle(ParamModel param);

	//通过车辆型号查询报警统计数据
	PageModel getAlarmStatByVehicleModel(ParamModel param);

	
	//报警统计图表（按报警等级）
	PageModel getAlarmStatChartByAlarmLevel(ParamModel param);

	//报警统计图表（车辆）
	PageModel getAlarmStatChartByVehicle(ParamModel param);

	//报警统计图表（车辆型号）
	PageModel getAlarmStatChartByVehicleModel(ParamModel param);

	//报警类型下拉框
	Map<String, List<Map<String, String>>> queryAlarmTypeListByParam(ParamModel param);

	//报警日期下拉框
	PageModel queryAlarmDateListByParam(ParamModel param);



	
}
