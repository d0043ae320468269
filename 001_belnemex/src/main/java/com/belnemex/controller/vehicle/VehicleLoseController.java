/*
 * Serves the lost-vehicle pages under /vehicleLose: a paged list, marking a vehicle as lost,
 * removing a lost record, and an Excel export. Each action passes its work to VehicleLoseService
 * and turns the service's result message into a JSON string through the BaseController helpers.
 * Marking can be gated by an SMS code. verifyCode creates the code, sends it through
 * PushMsgService and stores it in Redis under "confirmlLock" plus the user name; checkCode later
 * reads and deletes that key. So verifyCode must run before any marking request that carries a
 * code. Errors are logged and answered with an error JSON or an empty page, never rethrown.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.Utils;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.User;
import com.belnemex.domain.VehicleLose;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.operation.MemberVehicleService;
import com.belnemex.service.operation.PushMsgService;
import com.belnemex.service.vehicle.VehicleLoseService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/vehicleLose")
@Controller
public class VehicleLoseController extends BaseController {

	/**
	 * The log category is the VehicleLose domain class, so entries appear under that name and not
	 * under the controller's.
	 */
	private static Log logger = LogFactory.getLog(VehicleLose.class);

	/**
	 * The read and write Redis DAOs are separate: checkCode reads through one and deletes through
	 * the other, and verifyCode stores through the write DAO.
	 */
	@Autowired
	protected RedisDaoSupport readJedisDao;
	@Autowired
	protected RedisDaoSupport writeJedisDao;
    @Autowired
	private PoiOfficeService poiOfficeService;
	@Autowired
	private MemberVehicleService memberVehicleService;
	@Autowired
	private VehicleLoseService vehicleLoseService;
	@Autowired
	private PushMsgService pushMsgService;

	/**
	 * 车辆丢失分页查询
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryVehicleLoseForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// This empty PageModel is what the caller gets if building the page parameters or the
		// query throws.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = vehicleLoseService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆丢失分页列表 VehicleLoseController.queryVehicleLoseForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 车辆丢失标记
	 */
	@RequestMapping(value = "/vhicleLoseMark", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "remarkLose", operationModule = "loseManage")
	@UserVisitLog(userOperation = "丢失管理-标记丢失")
	@ResponseBody
	public String insertVhicleLoseMark(String userName, String password, String vehicleId, String verifyCode) {
		PageModel result = new PageModel();
		String message = "";
		// The check runs only when a code is supplied; a null or empty verifyCode goes straight to
		// marking.
		if (!StringUtils.isEmpty(verifyCode) && !checkCode(verifyCode, userName)) {
			message = "验证码错误";
			return this.getJsonResult(message);
		}
		try {
			result = vehicleLoseService.vhicleLoseMark(userName, password, vehicleId);
			message = this.getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("车辆丢失标记 VehicleLoseController.vhicleLoseMark" + e.getMessage());
			message = this.errJsonResult();
		}
		return message;
	}

	/**
	 * 移除丢失车辆
	 */
	@RequestMapping(value = "/removeLoseVehicle", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "removeLose", operationModule = "loseManage")
	@UserVisitLog(userOperation = "丢失管理-移除丢失")
	@ResponseBody
	public String deleteLoseVehicle(VehicleLose vehicleLose) {
		PageModel result = new PageModel();
		String message = "";
		try {
			result = vehicleLoseService.removeLoseVehicle(vehicleLose);
			message = this.getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error(" 移除丢失车辆VehicleLoseController.removeLoseVehicle" + e.getMessage());
			message = this.errJsonResult();
		}
		return message;
	}
	
	/**
	 * 车辆丢失导出
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping("/exportVehicleLose")
	@ResponseBody
	public String exportVehicleLose(HttpServletRequest request, HttpServletResponse response) {
		// The spreadsheet is handed to PoiOfficeService together with the servlet response, and
		// the method itself returns null.
		try {
			ParamModel paramModel = getExportPageParam(request);
			List<VehicleLose> vehicleLoseList = vehicleLoseService.queryListForExport(paramModel);
			// Rewrites the didStatus codes in place before serializing: "0" becomes 离线 and "1"
			// becomes 在线, while null or any other value is kept as is.
			for(int i=0;i<vehicleLoseList.size();i++){
				VehicleLose vehicleLose = vehicleLoseList.get(i);
				if(vehicleLose.getDidStatus()!=null&&vehicleLose.getDidStatus().equals("0")){
					vehicleLose.setDidStatus("离线");
				}
				if(vehicleLose.getDidStatus()!=null&&vehicleLose.getDidStatus().equals("1")){
					vehicleLose.setDidStatus("在线");
				}
			}
			@SuppressWarnings("rawtypes")
			JSONArray jsonarray = JSONArray.fromObject(vehicleLoseList);
			poiOfficeService.exportFileExcel("vehicleLose", jsonarray.toString(), "车辆丢失导出", response);

		} catch (Exception e) {
			logger.error("车辆丢失导出 VehicleLoseController.exportVehicleLose" + e.getMessage());
		}
		return null;
	}
	
	/** 校验短信验证码，校验后即作废 **/
	@SuppressWarnings("static-access")
	public boolean checkCode(String code, String userName) {
		// A null code fails at once and leaves any stored code in place.
		if (code != null) {
			try {
				// The stored code is read and deleted before comparing, so even a wrong guess uses
				// up the code. With no key the value is null and the check fails.
				String value = this.readJedisDao.getCacheValue("confirmlLock" + userName);
				this.writeJedisDao.destroyCacheById("confirmlLock" + userName);
				// Only the input is trimmed and upper-cased. A stored "A1B2" matches the input "
				// a1b2 ", but a stored value in lower case would never match.
				if (!code.trim().toUpperCase().equals(value)) {
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 发送短信验证码
	 */
	@RequestMapping(value = "/verifyCode", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String verifyCode(String userName, HttpServletRequest request, HttpServletResponse response) {
		String result = "";
		// These no-cache headers stop the browser from reusing an earlier response for this code
		// request.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "No-cache");
		response.setDateHeader("Expires", 0);
		String sRand = Utils.getRandomSmsNo();
		try {
			// Any exception here, including one from the user lookup, leaves result empty, so an
			// empty JSON message is returned.
			User user = memberVehicleService.queryUser(userName);
			if (!StringUtils.isEmpty(user.getPhone())) {
				boolean flag = pushMsgService.sendValidationSMS(user.getOrgId(), user.getPhone(), sRand);
				if (flag) {
					try {
						// If storing fails, the error is only printed and success is still
						// reported; checkCode will then find no value.
						this.writeJedisDao.setValueAndExpireTime("confirmlLock" + userName, sRand, 60);
					} catch (Exception e) {
						e.printStackTrace();
					}
					result = "手机验证码发送成功";
					logger.info("用户手机:" + user.getPhone() + "短信验证码 发送成功");
				} else {
					result = "手机验证码发送失败";
				}
			} else {
				result = "账号的手机号为空";
			}
		} catch (Exception e) {
			logger.error("短信发送异常" + e.getMessage(), e);
		}
		return this.getJsonResult(result);
	}

}
