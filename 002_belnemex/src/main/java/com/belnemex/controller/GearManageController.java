/*
 * The /gearManage endpoints list service gears and system services, look up a gear's services by
 * its id, and add or update a gear, with each call going to GearManageService. The list endpoints
 * fill a PageModel with count, data and code "0" only when the list is non-empty. The add and
 * update endpoints return a {"displayMessage": ...} JSON string built from the service's result
 * message, or a fixed failure message if anything throws. Every caught exception is logged with
 * its stack trace.
 */
package com.belnemex.controller;

import com.belnemex.common.PageModel;
import com.belnemex.domain.GearService;
import com.belnemex.domain.ServiceGear;
import com.belnemex.domain.SysService;
import com.belnemex.service.GearManageService;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 档位管理
 *
 */
@RequestMapping("/gearManage")
@Controller
public class GearManageController extends BaseController {

	private static Log logger = LogFactory.getLog(GearManageController.class);
	
	@Autowired
	private GearManageService gearManageService;
	
	@RequestMapping("/queryServiceGearList")
	@ResponseBody
	public List<ServiceGear> queryServiceGearList() {
		try {
			// The service list is returned directly; on an exception the method returns null, so
			// the response body is empty.
			return gearManageService.queryServiceGearList();
		}catch(Exception e) {
			logger.error("查询全部档位列表 GearManageController.queryServiceGearList", e);
		}
		return null;
		
	}

	
	@RequestMapping("/querySysServiceList")
	@ResponseBody
	public PageModel querySysServiceList() {
		PageModel result = new PageModel();
		try {
			List<SysService> list= gearManageService.querySysServiceList();
			// A null or empty list leaves the PageModel without code "0", the same as after an
			// exception, so callers cannot tell "no rows" apart from an error.
			if (list != null && list.size() > 0) {
				result.setCount(list.size());
				result.setData(list);
				result.setCode("0");
			}
		}catch(Exception e) {
			logger.error("查询全部服务列表 GearManageController.querySysServiceList", e);
		}
		return result;
	}
	
	/**
	 * The response is declared as text/html even though the body is a JSON string built by
	 * getJsonResult.
	 */
	@RequestMapping(value = "/addServiceGear", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String addServiceGear(@RequestBody ServiceGear gear) {
		PageModel result=null;
		String message="";
		try {
			result=gearManageService.insertServiceGear(gear);
			// If the service returns null, getResultMsg throws NullPointerException, and the catch
			// answers with the failure message.
			message = getJsonResult(result.getResultMsg());
		}catch(Exception e){
			logger.error("添加档位GearManageController.addServiceGear", e);
			message = errJsonResult();
		}
		return message;
	}
	
	
	@RequestMapping("/queryGearServiceByGearId")
	@ResponseBody
	public PageModel queryGearServiceByGearId(@RequestBody ServiceGear gear) {
		PageModel result = new PageModel();
		try {
			// Only the gear's id is used from the request body; the rest of its fields are
			// ignored.
			List<GearService> list= gearManageService.queryGearServiceByGearId(gear.getId());
			if (list != null && list.size() > 0) {
				result.setCount(list.size());
				result.setData(list);
				result.setCode("0");
			}
		}catch(Exception e) {
			logger.error("查询全部服务列表 GearManageController.queryGearServiceByGearId", e);
		}
		return result;
	}
	
	
	@RequestMapping(value = "/updateServiceGear", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String updateServiceGear(@RequestBody ServiceGear gear) {
		PageModel result=null;
		String message="";
		try {
			result=gearManageService.updateServiceGear(gear);
			// Follows the same flow as addServiceGear, so a null service result also ends in the
			// failure message.
			message = getJsonResult(result.getResultMsg());
			
		}catch(Exception e){
			logger.error("修改档位GearManageController.updateServiceGear", e);
			message = errJsonResult();
		}
		return message;
	}
	
}
