/*
 * The /apistat/queryChart endpoint turns the optional JSON body into a ParamModel with the
 * inherited getPageParam, passes it to APIStatisticsService.queryChart and returns that PageModel
 * with code "0". On any exception it logs the message and returns a fresh PageModel that has no
 * code set.
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.service.APIStatisticsService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * API统计
 * 
 */
@RequestMapping("/apistat")
@Controller
public class APIStatisticsController extends BaseController {

	private static Logger log = LoggerFactory.getLogger(APIStatisticsController.class);

	@Autowired
	private APIStatisticsService aPIStatisticsService;

	@RequestMapping("/queryChart")
	@ResponseBody
	public PageModel querList(@RequestBody(required = false) Map<String, String> paramMap) {
		PageModel result = new PageModel();
		try {
			// With required=false a missing body gives a null map, and getPageParam then throws
			// NullPointerException, which the catch below handles.
			ParamModel paramModel = this.getPageParam(paramMap);
			result = aPIStatisticsService.queryChart(paramModel);
			// Code "0" is set only after the service call returns, so its presence is how a client
			// can tell success apart from the empty fallback.
			result.setCode("0");
		} catch (Exception e) {
			log.error("api统计出错:[{}]", e.getMessage());
		}
		return result;
	}
	
}
