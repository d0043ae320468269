/*
 * The /logquery/queryLog and /logquery/queryLogDetail endpoints both turn the optional JSON body
 * into a ParamModel with the inherited getPageParam and return the LogQueryService result with
 * code "0". On any exception they log only the message and return a fresh PageModel with no code.
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.service.LogQueryService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 日志查询
 * 
 */
@RequestMapping("/logquery")
@Controller
public class LogQueryController extends BaseController {

	/**
	 * This logger is an instance field, unlike the static loggers in the other controllers.
	 */
	Logger log = LoggerFactory.getLogger(LogQueryController.class);

	@Autowired
	private LogQueryService logQueryService;

	@RequestMapping("/queryLog")
	@ResponseBody
	public PageModel queryLog(@RequestBody(required = false) Map<String, String> paramMap) {
		PageModel result = new PageModel();
		try {
			// A missing body gives a null map, so getPageParam throws and the empty fallback
			// PageModel is returned.
			ParamModel paramModel = this.getPageParam(paramMap);
			result = logQueryService.queryLog(paramModel);
			result.setCode("0");
		}
		catch (Exception e) {
			log.error("查询日志出错:[{}]", e.getMessage());
		}
		return result;
	}

	@RequestMapping("/queryLogDetail")
	@ResponseBody
	public PageModel queryLogDetail(@RequestBody(required = false) Map<String, String> paramMap) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = this.getPageParam(paramMap);
			// Same paging defaults and filter prefixes as queryLog; only the service method
			// differs.
			result = logQueryService.queryLogDetail(paramModel);
			result.setCode("0");
		}
		catch (Exception e) {
			log.error("查询日志出错:[{}]", e.getMessage());
		}
		return result;
	}
}
