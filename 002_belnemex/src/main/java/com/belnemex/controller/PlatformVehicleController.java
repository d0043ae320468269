/*
 * Spring MVC controller under /platformVehicle that hands each request to PlatformVehicleService
 * and writes the result straight into the response body. Three handlers are read-only lookups. The
 * fourth asks the service to synchronise vehicles for a UserPlatform and wraps the result message
 * with getJsonResult. Every handler catches any exception, logs it and still answers: the list
 * lookups return null, the page query returns the PageModel it holds, and the synchronise call
 * returns errJsonResult().
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.PlatformType;
import com.belnemex.domain.UserPlatform;
import com.belnemex.service.PlatformVehicleService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description：PlatformVehicleController
 */
@RequestMapping("/platformVehicle")
@Controller
public class PlatformVehicleController extends BaseController{
	/**
	 * Commons Logging logger shared by all instances; each catch block below passes the exception
	 * itself, so its stack trace is logged.
	 */
	private static Log logger = LogFactory.getLog(PlatformVehicleController.class);
	@Autowired
	private PlatformVehicleService platformVehicleService;

	/**
	 * 功能介绍：查询全部平台类型列表
	 */
	@RequestMapping("/queryPlatformTypeList")
	public @ResponseBody List<PlatformType> queryPlatformTypeList() {
		// Stays null if the service throws, so a failed lookup returns null instead of raising an
		// error.
		List<PlatformType> platformTypeList = null;
		try {
			platformTypeList = platformVehicleService.queryPlatformTypeList();
		} catch (Exception e) {
			logger.error("查询全部平台类型列表 PlatformVehicleController.queryPlatformTypeList", e);
		}
		return platformTypeList;
	}

	/**
	 * 功能介绍：查询用户平台列表
	 */
	@RequestMapping("/queryUserPlatform")
	public @ResponseBody List<PlatformType> queryUserPlatformByUserId(String userId) {
		// userId is bound as a plain request parameter, so a request without it passes null on to
		// the service.
		List<PlatformType> userPlatformList = null;
		try {
			userPlatformList = platformVehicleService.queryUserPlatformByUserId(userId);
		} catch (Exception e) {
			logger.error("查询用户关联平台列表 PlatformVehicleController.queryUserPlatformByUserId", e);
		}
		return userPlatformList;
	}

	/**
	 * 功能介绍：查询用户平台车辆分页列表
	 */
	@RequestMapping("/queryPlatformVehicleForPage")
	public @ResponseBody PageModel queryPlatformVehicleForPage(@RequestBody(required = false) Map<String, String> paramMap) {
		// Starts as an empty PageModel, so a failure in getPageParam or in the service still
		// returns a non-null page object.
		PageModel result = new PageModel();
		try {
			// The body is optional, so paramMap may be null here, and getPageParam decides what
			// the service then receives.
			ParamModel paramModel = getPageParam(paramMap);
			result = platformVehicleService.queryPlatformVehicleForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询用户平台车辆分页列表 PlatformVehicleController.queryPlatformVehicleForPage", e);
		}
		return result;
	}

	/**
	 * 功能介绍：关联平台--同步车辆
	 */
	@RequestMapping(value = "/synchroniseVehicle", produces = "text/html;charset=UTF-8")
	public @ResponseBody String synchroniseVehicle(UserPlatform userPlatform) {
		PageModel result = null;
        String message = "";
		try {
			result = platformVehicleService.synchroniseVehicle(userPlatform);
			// If the service returns null, reading getResultMsg throws, and the catch turns that
			// into errJsonResult() like any other failure.
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("关联平台--同步车辆PlatformVehicleController.synchroniseVehicle", e);
            message = errJsonResult();
		}
		return message;
	}

}
