/*
 * Spring MVC controller whose single handler returns the string from
 * SysGeneralCodeService.querySysGeneralCodeByCode as a UTF-8 text/json body.
 */
package com.belnemex.controller;

import com.belnemex.service.SysGeneralCodeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description：SysGeneralCodeController
 */
@RequestMapping("/sysGeneralCode")
@Controller
public class SysGeneralCodeController extends BaseController{
	private static Logger log = LoggerFactory.getLogger(SysGeneralCodeController.class);
	@Autowired
	private SysGeneralCodeService sysGeneralCodeService;
	
	
	/**
	 * 功能介绍：查询码表
	 */
	@RequestMapping(value="/queryGeneralCode",produces = "text/json;charset=UTF-8")
	public @ResponseBody String queryGeneralCode() {
		// Remains null when the service throws, so after logging only the exception message the
		// handler returns null.
		String result=null;
		try {
			result = sysGeneralCodeService.querySysGeneralCodeByCode();
		} catch (Exception e) {
			log.error("查询码表出错:[{}]",e.getMessage());
		}
		return result;
	}
	
}
