/*
 * Spring MVC controller under /userapps that passes list queries and inserts straight to
 * UserAppsService and returns its PageModel. Each handler sets code "0" only after the service
 * call returns. On an exception it logs just the message and returns a fresh PageModel without
 * that code.
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.UserApps;
import com.belnemex.service.UserAppsService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description：userAppsController
 */
@RequestMapping("/userapps")
@Controller
public class UserAppsController extends BaseController{
	private Logger log = LoggerFactory.getLogger(UserAppsController.class);
	
	@Autowired
	private UserAppsService userAppsService;
	/**
	 * 功能描述：查询用户应用列表
	 */
	@RequestMapping("/queryList")
	public @ResponseBody PageModel querList(@RequestBody(required = false)Map<String,String> paramMap) {
		PageModel result = new PageModel();
		try {
			// paramMap may be null because the body is optional; getPageParam builds the
			// ParamModel that the service queries with.
			ParamModel paramModel=getPageParam(paramMap);
			result = userAppsService.queryList(paramModel);
			result.setCode("0");
		} catch (Exception e) {
			log.error("查询用户应用出错:[{}]",e.getMessage());
		}
		return result;
		
	}
	
	/**
	 * 功能描述：新增用户应用
	 */
	@RequestMapping("/insert")
	public @ResponseBody PageModel insert(@RequestBody(required = false)UserApps ua) {
		// The body is optional, so ua is null when the request carries none, and the service
		// receives it unchanged.
		PageModel result = new PageModel();
		try {
			result = userAppsService.insert(ua);
			result.setCode("0");
		} catch (Exception e) {
			log.error("新增用户应用出错:[{}]",e.getMessage());
		}
		return result;
		
	}
	
	
	
}
