/*
 * Returns dictionary code data as a single string from SysGeneralCodeService, sent with a
 * text/html content type.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Organization;
import com.belnemex.service.sysmanagement.SysGeneralCodeService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 字典表信息查询
 */
@RequestMapping("/generalCode")
@Controller
public class SysGeneralCodeController extends BaseController {
	private static Log logger = LogFactory.getLog(SysGeneralCodeController.class);
	@Autowired
	private SysGeneralCodeService sysGeneralCodeService;
	
	/**
	 * 字典数据信息查询
	 * @param organization 未使用
	 * @return String
	 */
	@RequestMapping(value = "/queryGeneralCode", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String querySysGeneralCodeByCode(Organization organization){
		// An empty string is the reply if the service throws.
		String result="";
		try {
			// The bound organization argument is never read; the service call takes no parameters,
			// so every request makes the same call.
			result = sysGeneralCodeService.querySysGeneralCodeByCode();
		} catch (Exception e) {
			logger.error("字典数据信息查询 SysGeneralCodeController.querySysGeneralCodeByCode" + e.getMessage());
		}
		return result;
	}
}
