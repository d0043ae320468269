/*
 * Manages bindings between members and vehicles: paged lists, lookups, validity checks, adding
 * bindings, SMS-confirmed operations and an Excel export. The confirmation flow shares one Redis
 * key, "confirmlLock" plus the user name. verifyCode stores a random SMS code under that key for
 * 60 seconds. confirm later calls checkCode, which reads the key and deletes it, so a code must
 * have been sent before confirm is called with one. Unlike the list endpoints, the export builds
 * its ParamModel by hand from request parameters.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.Utils;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.operation.MemberVehicleService;
import com.belnemex.service.operation.PushMsgService;

import java.util.HashMap;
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

@RequestMapping(value = "/memberVehicle")
@Controller
public class MemberVehicleController extends BaseController {

	private static Log logger = LogFactory.getLog(MemberVehicleController.class);
	/**
	 * readJedisDao is used only for reading the SMS code; writeJedisDao stores and deletes it.
	 */
	@Autowired
	protected RedisDaoSupport readJedisDao;
	@Autowired
	protected RedisDaoSupport writeJedisDao;

	@Autowired
	private MemberVehicleService memberVehicleService;
	@Autowired
	private PoiOfficeService poiOfficeService;
	@Autowired
	private PushMsgService pushMsgService;
	
	/**
	 * 
	 * @description： 会员车辆绑定分页列表
	 * @param aoDatas
	 * @return
	 * @returnType PageModel
	 */
	@RequestMapping(value="/forGoBackPage")
	@ResponseBody
	public PageModel queryMemberVehicleListForPage(@RequestBody List<Map<String, Object>> aoDatas) {
		// An empty PageModel is the fallback when parsing or the query throws; the error is logged
		// with its message only.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = memberVehicleService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询会员车辆绑定关系分页列表 MemberVehicleController.queryMemberVehicleListForPage" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 
	 * @description： 查询车辆绑定上锁、解锁、删除分页列表
	 * @param aoDatas
	 * @return
	 * @returnType PageModel
	 */
	@RequestMapping(value="/forLockPage")
	@ResponseBody
	public PageModel queryLockForPage(@RequestBody List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = memberVehicleService.queryLockForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆绑定上锁、解锁、删除页面 MemberVehicleController.queryLockForPage" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 
	 * @description： 查询会员车辆绑定关系信息
	 * @param vin
	 * @param channelNo
	 * @return
	 * @returnType PageModel
	 */
	@RequestMapping(value = "/getAttribute")
	@ResponseBody
	public PageModel getAttribute(String vin, String channelNo) {
		// Looks up one binding by VIN and channel number; an exception leaves the empty PageModel.
		PageModel result = new PageModel();
		try {
			result = memberVehicleService.getInfo(vin, channelNo);
		} catch (Exception e) {
			logger.error("查询会员车辆绑定关系信息 MemberVehicleController.getAttribute" + e.getMessage());
		}
		return result;
	}

	/**
	 * 
	 * @description： 生产短信验证码，发送到用户手机
	 * @param userName
	 * @param request
	 * @param response
	 * @return
	 * @returnType String
	 */
	@RequestMapping(value = "/verifyCode", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String verifyCode(String userName, HttpServletRequest request, HttpServletResponse response) {
		String result = "";
		// These headers keep the browser from reusing a cached answer, so each call triggers a
		// real send.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "No-cache");
		response.setDateHeader("Expires", 0);
		// The code is generated up front but is only sent and stored if the user has a phone
		// number.
		String sRand = Utils.getRandomSmsNo();
		try {
			// Any exception from the lookup or the send is caught below, and the reply then wraps
			// an empty message.
			User user = memberVehicleService.queryUser(userName);

			if (!StringUtils.isEmpty(user.getPhone())) {
				boolean flag = pushMsgService.sendValidationSMS(user.getOrgId(), user.getPhone(), sRand);
				if (flag) {
					try {
						// The key expires after 60 seconds. If storing it fails, the error is only
						// printed and the success message is still returned.
						writeJedisDao.setValueAndExpireTime("confirmlLock" + userName, sRand, 60);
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
		return getJsonResult(result);
	}

	/**
	 * 
	 * @description： 确认登陆信息、验证码并执行操作
	 * @param userName
	 * @param password
	 * @param id
	 * @param vehicleId
	 * @param operation
	 * @param verifyCode
	 * @param did
	 * @param vin
	 * @param userId
	 * @param didOrgId
	 * @return
	 * @returnType String
	 */
	@RequestMapping(value = "/confirm", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType="all", operationModule="vehicleBound")
	@UserVisitLog(userOperation = "车辆绑定-全部")
	@ResponseBody
	public String confirm(String userName, String password, String id, String vehicleId, String operation,
			String verifyCode, String did, String vin, String userId, String didOrgId) {
		String message = "";
		PageModel result = new PageModel();

		// The code is checked only when one is supplied; with an empty or missing verifyCode the
		// request goes straight to the service.
		if (!StringUtils.isEmpty(verifyCode) && !checkCode(verifyCode, userName)) {
			message = "验证码错误";
			return getJsonResult(message);
		}
		try {
			// For operations "1" and "2", the vehicleId replaces id before the service call; every
			// other operation passes id as it was sent.
			if (operation.equals("1") || operation.equals("2")) {
				id = vehicleId;
			}
			// The service performs the operation; its result message becomes the JSON reply, and
			// any exception yields errJsonResult instead.
			result = memberVehicleService.confirm(userName, password, id, operation, did, vin, userId, didOrgId);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("确认登陆信息、验证码并执行操作 MemberVehicleController.confirm" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 
	 * @description： 验证VIN码对应车辆是否存在且绑定数少于3
	 * @param vin
	 * @param channelNo
	 * @return
	 * @returnType boolean
	 */
	@RequestMapping(value = "/validVin")
	@ResponseBody
	public boolean validVin(String vin, String channelNo) {
		// The same map of VIN and channel number drives both the vehicle lookup and the binding
		// lookup.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("vin", vin);
		map.put("channelNo", channelNo);

		Vehicle vv = memberVehicleService.queryVehicleByVin(map);
		List<MemberVehicle> list = memberVehicleService.selectByMap(map);
		// Valid only if the vehicle exists and has fewer than three bindings: with 2 bindings it
		// returns true, with 3 it returns false.
		if (vv != null && list.size() < 3) {
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @description： 车辆名称唯一校验
	 * @param vehicleName
	 * @return
	 * @returnType boolean
	 */
	@RequestMapping(value = "/validvehicleName")
	@ResponseBody
	public boolean validvehicleName(String vehicleName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("vehicleName", vehicleName);
		List<MemberVehicle> list = memberVehicleService.selectByMap(map);

		// The name is unique only when no binding carries it; a single match makes this return
		// false.
		if (list.size() > 0) {
			return false;
		}

		return true;
	}

	/**
	 * 
	 * @description： 添加会员车辆绑定关系
	 * @param memberVehicle
	 * @return
	 * @returnType String
	 */
	@RequestMapping(value = "/add", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType="add", operationModule="vehicleBound")
	@UserVisitLog(userOperation = "车辆绑定-添加")
	@ResponseBody
	public String insertMemberVehicle(MemberVehicle memberVehicle) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The service decides the outcome message; exceptions are logged with their stack
			// trace and answered with errJsonResult.
			result = memberVehicleService.insert(memberVehicle);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加会员车辆绑定关系 MemberVehicleController.addMemberVehicle" + e.getMessage(), e);
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 
	 * @description： 验证短信验证码
	 * @param code
	 * @return
	 * @returnType boolean
	 */
	public boolean checkCode(String code, String userName) {
		// A null code is always rejected without touching Redis.
		if (code != null) {
			try {
				String value = readJedisDao.getCacheValue("confirmlLock" + userName);
				// The key is deleted before the comparison, so each stored code can be checked
				// once, whether the attempt matches or not.
				writeJedisDao.destroyCacheById("confirmlLock" + userName);
				// The input is trimmed and upper-cased before comparing. An expired or missing key
				// reads as null, which never equals the input, so the check fails.
				if (!code.trim().toUpperCase().equals(value)) {
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * 
	 * @description： 绑定车辆导出
	 * @param request
	 * @param response
	 * @return
	 * @returnType String
	 */
	@RequestMapping(value = "/exportMemberVehicle")
	@ResponseBody
	public String exportMemberVehicle(HttpServletRequest request, HttpServletResponse response) {
		String sSearch = request.getParameter("sSearch");
		String memberRole = request.getParameter("memberRole");
		String beginTime = request.getParameter("beginTime");
		String endTime = request.getParameter("endTime");
		String orgId = request.getParameter("orgId");
		String pageSize = request.getParameter("pageSize");
		String expotStartPage = request.getParameter("expotStartPage");
		String expotEndPage = request.getParameter("expotEndPage");

		// The row count covers the start page through the end page inclusive: start 2, end 4 and
		// pageSize 20 give (4+1-2)*20 = 60 rows. A missing or non-numeric parameter makes
		// Integer.valueOf throw, and this method has no handler.
		int limit = (Integer.valueOf(expotEndPage) + 1 - Integer.valueOf(expotStartPage))
				* Integer.valueOf(pageSize).intValue();

		// The offset skips the pages before the start page: (2-1)*20 = 20 rows.
		int offset = (Integer.valueOf(expotStartPage) - 1) * Integer.valueOf(pageSize).intValue();

		ParamModel paramModel = new ParamModel();
		paramModel.setLimit(limit);
		paramModel.setOffset(offset);

		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		// sSearch and orgId go into likeMap, while memberRole and both times go into equalMap;
		// empty values are left out of both.
		if (!StringUtils.isEmpty(sSearch)) {
			likeMap.put("sSearch", sSearch);
		}

		if (!StringUtils.isEmpty(memberRole)) {
			equalMap.put("memberRole", memberRole);
		}
		if (!StringUtils.isEmpty(orgId)) {
			likeMap.put("orgId", orgId);
		}

		if (!StringUtils.isEmpty(beginTime)) {
			equalMap.put("beginTime", beginTime);
		}

		if (!StringUtils.isEmpty(endTime)) {
			equalMap.put("endTime", endTime);
		}

		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);

		// The exported rows are serialised to JSON and written with the "memberVehicle" template;
		// null is returned because the file fills the response.
		List<MemberVehicle> memberVehicles = memberVehicleService.export(paramModel);

		JSONArray jsonarray = JSONArray.fromObject(memberVehicles);
		poiOfficeService.exportFileExcel("memberVehicle", jsonarray.toString(), "车辆绑定导出", response);
		return null;
	}

}
