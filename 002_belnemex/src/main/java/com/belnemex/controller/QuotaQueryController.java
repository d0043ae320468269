/*
 * Spring MVC controller exposing /quotaquery/queryQuota. It turns the optional JSON body into a
 * ParamModel through getPageParam and returns the PageModel built by QuotaQueryService.
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.service.QuotaQueryService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description：配额查询
 */
@RequestMapping("/quotaquery")
@Controller
public class QuotaQueryController extends BaseController{
	Logger log = LoggerFactory.getLogger(QuotaQueryController.class);
	@Autowired
	private QuotaQueryService quotaQueryService;
	
	/**
	 * 功能介绍：查询配额
	 */
	@RequestMapping("/queryQuota")
	public @ResponseBody PageModel queryQuota(@RequestBody(required = false)Map<String,String> paramMap) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel=getPageParam(paramMap);
			result = quotaQueryService.queryQuota(paramModel);
			// Code "0" is set only after the service returns; on any exception the empty PageModel
			// created above goes back without it.
			result.setCode("0");
		} catch (Exception e) {
			// Only the exception message is logged, not the stack trace.
			log.error("查询配额出错:[{}]", e.getMessage());
		}
		return result;
	}
	
}
