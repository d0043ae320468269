/*
 * Serves the customised alarm statistics under /ruichiAlarmStat: a paged per-vehicle statistics
 * table and the alarm-type dropdown. Both delegate to RuichiAlarmStatService, and failures are
 * logged rather than returned to the client.
 */
package com.belnemex.controller.analysis;

import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.analysis.RuichiAlarmStatService;

import java.util.ArrayList;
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
 * 定制报警统计
 */

@RequestMapping("/ruichiAlarmStat")
@Controller
public class RuichiAlarmStatController extends BaseController{

	private static Logger logger = LoggerFactory.getLogger(RuichiAlarmStatController.class);

	@Autowired
	private RuichiAlarmStatService ruichiAlarmStatService;

	//自定义报警-报警统计-车辆统计
	@RequestMapping("/getRuichiAlarmsVehicleCodeStatistics")
	@ResponseBody
	@UserVisitLog(userOperation="车辆报警统计-全部")
	public PageModel getRuichiAlarmsVehicleCodeStatistics(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = ruichiAlarmStatService.getRuichiAlarmsVehicleCodeStatistics(paramModel);
		} catch (Exception e) {
			logger.error("蓝山自定义报警-报警统计-车辆统计-报警类型，根据车辆查询报警统计列表{}",e.getMessage(),e);
		}
		return result;
	}

	// 自定义报警-报警统计-报警类型下拉列表
	@RequestMapping("/queryRuichiAlarmTypeListByParam")
	@ResponseBody
	public List<Map<String,String>> queryRuichiAlarmTypeListByParam(){
		// Starts from an empty list, so a service failure returns an empty JSON array instead of
		// null. There is no cached fallback like the one AlarmStatController uses.
		List<Map<String,String>> res = new ArrayList<>();
		try {
			res =  ruichiAlarmStatService.queryRuichiAlarmTypeListByParam();
		} catch (Exception e) {
			logger.error("查询蓝山自定义报警类型下拉列表异常:{}",e.getMessage(),e);
		}
		return res;
	}
}
