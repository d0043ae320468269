/*
 * Runs a vehicle synchronisation for a user bound from request parameters and returns the
 * service's PageModel as JSON. Unlike the other controllers here, a failure is reported in the
 * body itself through a fail flag and a message.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.User;
import com.belnemex.service.sysmanagement.SynchroniseVehicleService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**同步用户车辆
 */
@RequestMapping("/syn")
@Controller
public class SynchroniseVehicleController extends BaseController {
	
	private static Log logger = LogFactory.getLog(SynchroniseVehicleController.class);
	@Autowired
	private SynchroniseVehicleService synchroniseVehicleService;
	/**
	 * 同步用户的车辆
	 * @param user
	 * @param response
	 * @param request
	 * @return PageModel
	 */
	@RequestMapping(value = "/synchroniseVehicle", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public PageModel synchroniseVehicle(User user,HttpServletResponse response, HttpServletRequest request) {
		// Used as the reply only when the service throws; otherwise it is replaced by the
		// service's result.
		PageModel result = new PageModel();
		try {
			result = synchroniseVehicleService.synchroniseVehicle(user);
		} catch (Exception e) {
			// The exception itself is passed to the logger, so its stack trace is recorded, not
			// just its message.
			logger.error("用户同步车辆异常:",e);
			result.setFlag("fail");
			result.setResultMsg("系统异常");
		}
		return result;
	}
}
