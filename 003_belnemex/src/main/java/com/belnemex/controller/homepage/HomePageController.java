/*
 * Backs the home page under /homepage. Each endpoint binds a required JSON body to ParamModel,
 * calls the matching HomePageService method and returns the string that service builds, unchanged.
 * The controller holds no state beyond the injected service and the static logger. On any
 * exception a handler logs the message through Commons Logging and returns an empty string, so the
 * page gets an empty response rather than an error status. Four endpoints declare text/json with
 * UTF-8; the first two leave the content type to Spring's string conversion.
 */
package com.belnemex.controller.homepage;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.homepage.HomePageService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/homepage")
@Controller
public class HomePageController extends BaseController {
	private static Log logger = LogFactory.getLog(HomePageController.class);
	@Autowired
	private HomePageService homePageService;

	/**
	 * 查询车辆基本信息
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping("/getHomepageVehicle")
	@ResponseBody
	public String getHomepageVehicle(@RequestBody ParamModel paramModel) {
		// Empty default returned when the service throws.
		String resultJson = "";
		try {
			// The service returns ready-made text, and the controller neither parses nor checks
			// it.
			resultJson = homePageService.getHomepageVehicle(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆基本信息 HomePageController.getHomepageVehicle" + e.getMessage());
		}
		return resultJson;
	}

	/**
	 * 首页车辆今日行驶数据
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping("/getHomepageVehicleFlag")
	@ResponseBody
	public String getHomepageVehicleFlag(@RequestBody ParamModel paramModel) {
		// Same empty-string fallback as the basic vehicle query.
		String resultJson = "";
		try {
			// A missing body is rejected by Spring before this call, because the RequestBody
			// parameter is required.
			resultJson = homePageService.getHomepageVehicleFlag(paramModel);
		} catch (Exception e) {
			logger.error("首页车辆今日行驶数据 HomePageController.getHomepageVehicleFlag" + e.getMessage());
		}
		return resultJson;
	}

	/**
	 * 首页车辆运行里程统计
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping(value = "/getMileageStatistics", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getMileageStatistics(@RequestBody ParamModel paramModel) {
		// The produces setting fixes the content type and charset of this text even when it is
		// empty.
		String resultJson = "";
		try {
			resultJson = homePageService.getMileageStatistics(paramModel);
		} catch (Exception e) {
			logger.error("首页车辆运行里程统计 HomePageController.getMileageStatistics" + e.getMessage());
		}
		return resultJson;
	}

	/**
	 * 获取首页车辆故障报警统计
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping(value = "/getAlarmStatistics", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getAlarmStatistics(@RequestBody ParamModel paramModel) {
		// On failure the client receives an empty text/json body, which is not valid JSON.
		String resultJson = "";
		try {
			resultJson = homePageService.getAlarmStatistics(paramModel);
		} catch (Exception e) {
			logger.error("获取首页车辆故障报警统计 HomePageController.getAlarmStatistics" + e.getMessage());
		}
		return resultJson;
	}

	/**
	 * 首页车辆在线统计
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping(value = "/getOnlineStatistics", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getOnlineStatistics(@RequestBody ParamModel paramModel) {
		// Same delegation and empty fallback as the other statistics endpoints.
		String resultJson = "";
		try {
			resultJson = homePageService.getOnlineStatistics(paramModel);
		} catch (Exception e) {
			logger.error("首页车辆在线统计 HomePageController.getOnlineStatistics" + e.getMessage());
		}
		return resultJson;
	}

	/**
	 * 首页车辆位置分布
	 * 
	 * @param paramModel
	 * @return String
	 */
	@RequestMapping(value = "/getVehicleLocation", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getVehicleLocation(@RequestBody ParamModel paramModel) {
		// Location data is passed through as the service's string, and errors are logged with the
		// message only.
		String resultJson = "";
		try {
			resultJson = homePageService.getVehicleLocation(paramModel);
		} catch (Exception e) {
			logger.error("首页车辆位置分布 HomePageController.getVehicleLocation" + e.getMessage());
		}
		return resultJson;
	}
}
