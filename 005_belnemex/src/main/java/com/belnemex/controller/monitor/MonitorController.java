/*
 * Serves the /monitor endpoints of a vehicle monitoring screen: vehicle details, real-time and
 * historical CAN data, alarms, tracks, command and business logs, group-user views, and a
 * lock/unlock action protected by an SMS code. Most query handlers pass the request or a JSON
 * ParamModel to MonitorService. On an exception they log it and return a fallback: an empty object
 * or list, null, or 0. Export handlers build a ParamModel from request parameters, serialize the
 * service's rows to a JSON string with json-lib, and give that string, a template key and a title
 * to PoiOfficeService, which writes the spreadsheet to the response. The lock flow needs
 * verifyCode to run before confirm: verifyCode stores a random code in Redis under "confirmlLock"
 * plus the user name for 60 seconds, and checkCode reads that entry, deletes it and compares.
 */
package com.belnemex.controller.monitor;

import com.google.common.collect.Maps;
import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.ExportDataFileModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.JsonDateValueProcessor;
import com.belnemex.common.utils.Utils;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.RealTimeCanTab;
import com.belnemex.domain.User;
import com.belnemex.domain.UserAccess;
import com.belnemex.domain.VehicleCommandLog;
import com.belnemex.domain.VehicleHistoryAlarm;
import com.belnemex.domain.VehicleMonitorInfo;
import com.belnemex.domain.VehicleRealTime;
import com.belnemex.domain.VehicleTrackInfo;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.monitor.MonitorService;
import com.belnemex.service.operation.MemberVehicleService;
import com.belnemex.service.operation.PushMsgService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.VehicleDistributePage;

/**
 * 监控类
 */
@RequestMapping("/monitor")
@Controller
public class MonitorController extends BaseController {
	/**
	 * Shared by every handler; many catch blocks log only e.getMessage(), while those that also
	 * pass e record the stack trace.
	 */
	private static Log logger = LogFactory.getLog(MonitorController.class);

	@Autowired
	private MonitorService monitorService;
	/**
	 * Used only by checkCode, to read the SMS code that verifyCode stored.
	 */
	@Autowired
	protected RedisDaoSupport readJedisDao;
	/**
	 * Stores the SMS code in verifyCode and deletes it in checkCode, so writes and removals go
	 * through this handle and reads through readJedisDao.
	 */
	@Autowired
	protected RedisDaoSupport writeJedisDao;
	@Autowired
	private MemberVehicleService memberVehicleService;
	@Autowired
	private PoiOfficeService poiOfficeService;
	@Autowired
	private PushMsgService pushMsgService;
	/**
	 * Resolved from the belnemexDataScreen property at startup and returned unchanged by
	 * getBelnemexDataScreenUrl.
	 */
	@Value("${belnemexDataScreen}")
	private String belnemexDataScreenUrl;

	/**
	 * 功能描述: 数据监控详细框内 车辆基本信息
	 */
	@RequestMapping(value = "/getVehicleMonitorInfo")
	@ResponseBody
	public VehicleMonitorInfo getVehicleMonitorInfo(HttpServletRequest request) {
		// If the service throws, this empty instance is returned, so the client gets an empty JSON
		// object with a normal response rather than an error.
		VehicleMonitorInfo vehicle = new VehicleMonitorInfo();
		try {
			vehicle = monitorService.getVehicleMonitorInfo(request);
		} catch (Exception e) {
			logger.error("查询车辆基本信息 MonitorController.getVehicleMonitorInfo" + e.getMessage());
		}
		return vehicle;
	}

	/**
	 * 功能描述: 数据监控详细框内 获取车辆实时信息
	 */
	@RequestMapping(value = "/getVehicleRealTime")
	@ResponseBody
	public VehicleRealTime getVehicleRealTime(@RequestBody ParamModel paramModel) {
		VehicleRealTime realTime = new VehicleRealTime();
		try {
			realTime = monitorService.getVehicleRealTime(paramModel);
		} catch (Exception e) {
			logger.error("根据终端编号查询车辆实时信息 MonitorController.getVehicleRealTime" + e.getMessage(), e);
		}
		return realTime;
	}

	/**
	 * 功能描述: 数据监控详细框内 查询车辆实时CAN信息
	 */
	@RequestMapping(value = "/getRealTimeCanTab")
	@ResponseBody
	public List<RealTimeCanTab> getRealTimeCanTab(@RequestBody ParamModel paramModel, HttpServletRequest request) {
		// The empty list is the failure fallback, so a client cannot tell an error from a vehicle
		// with no CAN rows.
		List<RealTimeCanTab> list = new ArrayList<>();
		try {
			list = monitorService.getRealTimeCanTab(paramModel, request);
		} catch (Exception e) {
			logger.error("查询车辆实时CAN信息 MonitorController.getRealTimeCanTab" + e.getMessage());
		}
		return list;
	}

	/**
	 * 功能描述: 数据监控详细框内 锁车信息
	 */
	@RequestMapping("/getLockStatusTab")
	@ResponseBody
	public Map<String, Object> getLockStatusTab(HttpServletRequest request) {
		// Guava's Maps.newHashMap gives an empty map that is serialized as {} when the service
		// call fails.
		Map<String, Object> result = Maps.newHashMap();
		try {
			result = monitorService.getLockStatusTab(request);
		} catch (Exception e) {
			logger.error("查询车辆锁车信息 MonitorController.getLockStatusTab" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 数据监控详细框内 获取车辆实时告警信息
	 */
	@RequestMapping(value = "/getVehicleAlarmInfo")
	@ResponseBody
	public List<Alarm> getVehicleAlarmInfo(@RequestBody ParamModel paramModel) {
		// The result is returned directly, so on failure the method falls through to null and the
		// response has no body instead of an empty list.
		try {
			return monitorService.getVehicleAlarmInfo(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆实时告警信息 MonitorController.getVehicleAlarmInfo" + e.getMessage());
		}
		return null;
	}

	/**
	 * 功能描述: 数据监控详细框内 获取车辆实时告警数汇总
	 */
	@RequestMapping(value = "/getVehicleAlarmTotal")
	@ResponseBody
	public List<Alarm> getVehicleAlarmTotal(@RequestBody ParamModel paramModel) {
		// Same pattern as getVehicleAlarmInfo: null on failure, and callers must handle the empty
		// response.
		try {
			return monitorService.getVehicleAlarmTotal(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆实时告警数汇总 MonitorController.getVehicleAlarmTotal" + e.getMessage());
		}
		return null;
	}

	/**
	 * 功能描述: 车辆在线状态统计 监控车辆
	 */
	@RequestMapping(value = "/getOnlineStatus")
	@ResponseBody
	public Map<String, Long> getOnlineStatus(@RequestBody ParamModel paramModel) {
		// Counts here are Long values; the group-user variant getGroupOnlineStatus returns Integer
		// values.
		Map<String, Long> result = new HashMap<>();
		try {
			result = monitorService.getOnlineStatus(paramModel);
		} catch (Exception e) {
			logger.error("监控车辆在线状态汇总 MonitorController.getOnlineStatus" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 数据监控车辆列表 获取车辆列表
	 */
	@RequestMapping(value = "/getVehicleMonitorList")
	@ResponseBody
	public PageModel getVehicleMonitorList(@RequestBody ParamModel paramModel) {
		// The default PageModel is returned unchanged when the list query fails.
		PageModel result = new PageModel();
		try {
			result = monitorService.getVehicleMonitorList(paramModel);
		} catch (Exception e) {
			logger.error("查询监控车辆列表 MonitorController.getVehicleMonitorList" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述:历史轨迹 查询车辆行程段数据
	 */
	@RequestMapping(value = "/getVehicleJourney")
	@ResponseBody
	public PageModel getVehicleJourney(@RequestBody ParamModel paramModel) {
		// Journey pages share the PageModel fallback: an exception produces a fresh, unfilled
		// PageModel.
		PageModel result = new PageModel();
		try {
			result = monitorService.getVehicleJourney(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆行程段数据 MonitorController.getVehicleJourney" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 历史轨迹 按时间段查询车辆轨迹信息数据
	 */
	@RequestMapping(value = "/getVehicleTrackInfo")
	@ResponseBody
	public List<VehicleTrackInfo> getVehicleTrackInfo(@RequestBody ParamModel paramModel) {
		// Track points for the requested time window; any failure yields an empty list.
		List<VehicleTrackInfo> list = new ArrayList<>();
		try {
			list = monitorService.getVehicleTrackInfo(paramModel);
		} catch (Exception e) {
			logger.error("按时间段查询车辆轨迹信息  MonitorController.getVehicleTrackInfo" + e.getMessage());
		}
		return list;
	}

	/**
	 * 功能描述: 历史轨迹 车辆轨迹运行统计 查询车辆运行统计
	 */
	@RequestMapping(value = "/getVehicleOpetStatistics")
	@ResponseBody
	public PageModel getVehicleOpetStatistics(@RequestBody ParamModel paramModel) {
		// Runtime statistics are paged like the journey data and use the same empty-PageModel
		// fallback.
		PageModel result = new PageModel();
		try {
			result = monitorService.getVehicleOpetStatistics(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆运行统计 MonitorController.getVehicleOpetStatistics" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 历史CAN信息 查询车辆历史CAN信息
	 */
	@RequestMapping(value = "/getHistoryCanInfo")
	@ResponseBody
	public PageModel getHistoryCanInfo(@RequestBody ParamModel paramModel) {
		// Paged history CAN data; exportHistoryCanInfo returns the same kind of data as a
		// spreadsheet.
		PageModel result = new PageModel();
		try {
			result = monitorService.getHistoryCanInfo(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史CAN信息 MonitorController.getHistoryCanInfo" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 车辆历史CAN信息导出
	 */
	@RequestMapping(value = "/exportHistoryCanInfo")
	@ResponseBody
	public PageModel exportHistoryCanInfo(HttpServletRequest request, HttpServletResponse response) {

		try {
			// Filters come from plain request parameters through the inherited getExportPageParam,
			// not from a JSON body, unlike the paged query handlers.
			ParamModel paramModel = getExportPageParam(request);

			// The service returns a map with two entries: "title" holds the column definitions and
			// "key" holds one string map per row. The unchecked casts fail with ClassCastException
			// if either entry has another type, and that exception is caught below.
			Map<String, Object> map = monitorService.exportHistoryCanInfo(paramModel, request);
			// 表格显示中文标题
			List<ExportDataFileModel> columnKeyTitle = (List<ExportDataFileModel>) map.get("title");
			//真实数据字段
			List<Map<String, String>> keyMapList = (List<Map<String, String>>) map.get("key");

			// The rows are turned into JSON text because exportFileExcelForCan takes the columns
			// separately and the data as a JSON string.
			JSONArray jsonarray = JSONArray.fromObject(keyMapList);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcelForCan(columnKeyTitle, jsonarray.toString(), "车辆历史CAN信息导出",
					response);

		} catch (Exception e) {
			// Errors after the export has started to write the response only get logged, so the
			// client may receive a partial file.
			logger.error("车辆历史CAN信息导出 MonitorController.exportHistoryCanInfo" + e.getMessage(), e);
		}
		// The spreadsheet is written to the response by the export service, so no return value is
		// needed.
		return null;
	}

	/**
	 * 功能描述:历史告警 查询车辆历史告警信息
	 */
	@RequestMapping(value = "/getHistoryAlarmInfo")
	@ResponseBody
	public List<Alarm> getHistoryAlarmInfo(@RequestBody ParamModel paramModel) {
		try {
			// Returns the service list as is; on failure the handler falls through to null.
			return monitorService.getHistoryAlarmInfo(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史报警信息 MonitorController.getHistoryAlarmInfo" + e.getMessage());
		}
		return null;
	}

	/**
	 * 功能描述:历史告警 导出车辆报警详情
	 */
	@ResponseBody
	@RequestMapping(value = "/exportHistoryAlarmDetail")
	public String exportHistoryAlarmDetail(HttpServletRequest request, HttpServletResponse response) {
		try {
			// The filter model is built from request parameters, as in the other exports.
			ParamModel paramModel = getExportPageParam(request);
			List<VehicleHistoryAlarm> list = monitorService.exportHistoryAlarmDetail(paramModel);

			// No date processor is registered here, unlike the alarm-by-org exports, so any Date
			// fields keep json-lib's default conversion.
			JSONArray jsonarray = JSONArray.fromObject(list);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("alarmHistoryDetail", jsonarray.toString(), "车辆历史报警详情导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史报警详情导出 MonitorController.exportHistoryAlarmDetail" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 功能描述: 历史告警 历史CAN详情
	 */
	@RequestMapping(value = "/getHistoryCanDetail")
	@ResponseBody
	public List<RealTimeCanTab> getHistoryCanDetail(@RequestBody ParamModel paramModel, HttpServletRequest request) {
		List<RealTimeCanTab> list = new ArrayList<>();
		try {
			// The request is passed on together with the parameter model, so the service can read
			// request data beyond the JSON body.
			list = monitorService.getHistoryCanDetail(paramModel, request);
		} catch (Exception e) {
			logger.error("历史can信息查看详情 MonitorController.getHistoryCanDetail" + e.getMessage());
		}
		return list;
	}

	/**
	 * 功能描述: 获取车辆地址
	 */
	@RequestMapping(value = "/getAddress", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getAddress(@RequestBody ParamModel paramModel) {
		// If the service throws, this empty string is what the client receives.
		String result = "";
		try {
			result = monitorService.getAddress(paramModel);
			// An empty address becomes a single space so the text/json body is never empty. A null
			// result is left as null.
			if (result != null && result.length() == 0) {
				result = " ";
			}
		} catch (Exception e) {
			logger.error("获取车辆位置信息 MonitorController.getAddress" + e.getMessage());
		}
		return result;
	}

	/**
	 * 功能描述: 车辆上锁、解锁
	 */
	@RequestMapping(value = "/confirm", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "all", operationModule = "vehicleMonitor")
	@UserVisitLog(userOperation = "车辆监控-全部")
	@ResponseBody
	public String confirm(String userName, String password, String vehicleId, String operation, String verifyCode,
			String did, String vin, String userId, String didOrgId) {
		// message is the JSON string sent back; it holds either the code error, the service result
		// message or the generic error.
		String message = "";
		PageModel result = new PageModel();
		// A wrong code ends the request before the service is called, and checkCode has already
		// deleted the stored code, so the user must request a new SMS.
		if (!StringUtils.isEmpty(verifyCode) && !checkCode(verifyCode, userName)) {
			message = "验证码错误";
			return getJsonResult(message);
		}
		try {
			// The service gets the credentials, the operation, the terminal number did, the vin,
			// userId and didOrgId. The result message of its PageModel is wrapped as the JSON
			// reply.
			result = memberVehicleService.confirm(userName, password, null, operation, did, vin, userId, didOrgId);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("上锁或解锁 MonitorController.confirm" + e.getMessage());
			// errJsonResult comes from BaseController and replaces any partial message with the
			// generic error reply.
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 功能描述: 校验验证码
	 */
	public boolean checkCode(String code, String userName) {

		// A null code never matches.
		if (code != null) {
			try {
				// The key must match the one verifyCode writes: the literal "confirmlLock"
				// followed by the user name.
				String value = readJedisDao.getCacheValue("confirmlLock" + userName);
				// The entry is removed before comparing, so a stored code is good for one check
				// only, whether that check passes or fails.
				writeJedisDao.destroyCacheById("confirmlLock" + userName);// 清除验证码
				// The input is trimmed and upper-cased before comparing, for example " ab12 "
				// becomes "AB12". An expired or missing entry gives a null value, and equals(null)
				// is false.
				if (!code.trim().toUpperCase().equals(value)) {
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				// A Redis error counts as a mismatch, so confirm reports a wrong code.
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 功能描述: 根据车辆id 验证车辆是否绑定
	 */
	@RequestMapping(value = "/queryMemberVehicleByVid")
	@ResponseBody
	public MemberVehicle queryMemberVehicleByVid(MemberVehicle memberVehicle) {
		// memberVehicle is bound from request parameters by Spring data binding, not from a JSON
		// body.
		List<MemberVehicle> memberVehicleList = memberVehicleService.queryMemberVehicleByVid(memberVehicle);
		// If several bindings exist, only the first row is returned. If none exist, the incoming
		// object is returned with vehicle status 4, which marks it as not in a normal state.
		if (memberVehicleList.size() > 0) {
			memberVehicle = memberVehicleList.get(0);
		} else {
			memberVehicle.setVehicleStatus(4);// 为非正常状态
		}
		return memberVehicle;
	}

	/**
	 * 功能描述: 短信验证码发送
	 */
	@RequestMapping(value = "/verifyCode", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String verifyCode(String userName, HttpServletRequest request, HttpServletResponse response) {
		String result = "";

		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "No-cache");
		response.setDateHeader("Expires", 0);

		// The same random value is sent by SMS and stored in Redis, so checkCode compares against
		// exactly what the user received.
		String sRand = Utils.getRandomSmsNo();
		try {
			// If no user is found, the getPhone call throws. The catch logs it, and the reply
			// wraps the empty result string.
			User user = memberVehicleService.queryUser(userName);
			if (!StringUtils.isEmpty(user.getPhone())) {
				// Sends through the user's organization with the user's phone number. Only a true
				// return leads to storing the code.
				boolean flag = pushMsgService.sendValidationSMS(user.getOrgId(), user.getPhone(), sRand);
				if (flag) {
					try {
						// The code expires after 60 seconds. If storing fails, the reply still
						// reports success, and checkCode later finds no value.
						writeJedisDao.setValueAndExpireTime("confirmlLock" + userName, sRand, 60);
					} catch (Exception e) {
						e.printStackTrace();
					}
					result = "手机验证码发送成功";

					// A successful send is logged with the phone number; a failed send only
					// changes the reply text.
					logger.info("用户手机:" + user.getPhone() + " 短信验证码发送成功");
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
	 * 功能描述: 首页 获取组织报警信息
	 */
	@RequestMapping(value = "/getOrgForAlarmNum")
	@ResponseBody
	public Integer getOrgForAlarmNum(HttpServletRequest request) {
		// The organization comes from the "equal.orgId" parameter, the same "equal." prefix that
		// the export filters use.
		String orgId = request.getParameter("equal.orgId");
		try {
			Integer sum = monitorService.getOrgForAlarmNum(orgId);
			// A null total from the service is reported as 0; an exception also ends at 0.
			return sum == null ? 0 : sum;
		} catch (Exception e) {
			logger.error("获取企业报警总数 MonitorController.getOrgForAlarm" + e.getMessage(), e);
		}
		return 0;
	}

	/**
	 * 功能描述: 获取本组织车辆报警信息 首页新
	 */
	@RequestMapping(value = "/sumDayCarAlarm")
	@ResponseBody
	public Integer sumDayCarAlarm(HttpServletRequest request) {
		String orgId = request.getParameter("equal.orgId");
		// Starts at 0 for the failure case. A null from the service is passed through unchanged,
		// unlike getOrgForAlarmNum.
		Integer res = 0;
		try {
			res = monitorService.sumDayCarAlarm(orgId);
		} catch (Exception e) {
			logger.error("获取企业报警总数(新) MonitorController.sumDayCarAlarm" + e.getMessage());
		}
		return res;
	}

	/**
	 * 功能描述:报警管理 获取本组织车辆报警信息
	 */
	@RequestMapping(value = "/getAllAlarmByOrg")
	@ResponseBody
	public PageModel getAllAlarmByOrg(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The body is optional. The inherited getPageParam converts the list of maps into the
		// ParamModel used for paging and filtering.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getAllAlarmByOrg(paramModel);
		} catch (Exception e) {
			logger.error("获取本组织车辆报警信息 MonitorController.getAllAlarmByOrg" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 功能描述: 报警管理 获取单车一类报警信息详情
	 */
	@RequestMapping(value = "/getVehicleAlarmDetail")
	@ResponseBody
	public PageModel getVehicleAlarmDetail(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// The detail list is built from the same list-of-maps body through getPageParam.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getVehicleAlarmDetail(paramModel);
		} catch (Exception e) {
			logger.error("获取单车一类报警信息详情 MonitorController.getVehicleAlarmDetail" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 功能描述: 获取车辆报警详情
	 */
	@RequestMapping(value = "/getCarAlarmDetailByOrg")
	@ResponseBody
	public PageModel getCarAlarmDetailByOrg(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// Same body handling as getAllAlarmByOrg, passed to a different service query.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getCarAlarmDetailByOrg(paramModel);
		} catch (Exception e) {
			logger.error("获取本组织车辆报警信息 MonitorController.getCarAlarmDetailByOrg" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 功能描述: 车辆监控导出报警数车辆信息
	 */
	@ResponseBody
	@RequestMapping(value = "/exportAlarmByOrg")
	public String exportAlarmByOrg(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Each parameter is sorted by prefix: "equal.orgId=5" becomes orgId to 5 in equalMap,
			// "like.vin=LX" becomes vin to LX in likeMap, and other parameters are ignored.
			// substring(6) and substring(5) strip the lengths of "equal." and "like.".
			// getParameter returns only the first value of a repeated parameter.
			Enumeration em = request.getParameterNames();
			HashMap<String, String> equalMap = new HashMap<>();
			HashMap<String, String> likeMap = new HashMap<>();
			while (em.hasMoreElements()) {
				String key = String.valueOf(em.nextElement());
				if (key.startsWith("equal.")) {
					equalMap.put(key.substring(6), request.getParameter(key));

				}
				if (key.startsWith("like.")) {
					likeMap.put(key.substring(5), request.getParameter(key));
				}
			}

			ParamModel paramModel = new ParamModel();
			paramModel.setEqualMap(equalMap);
			paramModel.setLikeMap(likeMap);

			// Only the equal and like maps are set, so no paging values reach the service from
			// this handler.
			List<Alarm> list = monitorService.exportAlarmByOrg(paramModel);

			// JsonDateValueProcessor is registered for Date, so alarm timestamps are written by
			// that processor instead of json-lib's default bean form.
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());

			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("alarmForOrg", jsonarray.toString(), "组织报警导出", response);
		} catch (Exception e) {
			logger.error("组织报警导出 MonitorController.exportAlarmByOrg" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 功能描述: 车辆监控导出报警数车辆信息
	 */
	@ResponseBody
	@RequestMapping(value = "/exportCarAlarmDetail")
	public String exportCarAlarmDetail(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Same prefix parsing as exportAlarmByOrg. It differs in the service query and the
			// "carAlarmForOrg" template key, but uses the same title.
			Enumeration em = request.getParameterNames();
			HashMap<String, String> equalMap = new HashMap<>();
			HashMap<String, String> likeMap = new HashMap<>();
			while (em.hasMoreElements()) {
				String key = String.valueOf(em.nextElement());
				if (key.startsWith("equal.")) {
					equalMap.put(key.substring(6), request.getParameter(key));

				}
				if (key.startsWith("like.")) {
					likeMap.put(key.substring(5), request.getParameter(key));
				}
			}

			ParamModel paramModel = new ParamModel();
			paramModel.setEqualMap(equalMap);
			paramModel.setLikeMap(likeMap);

			List<Alarm> list = monitorService.exportCarAlarmDetail(paramModel);

			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());

			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("carAlarmForOrg", jsonarray.toString(), "组织报警导出", response);
		} catch (Exception e) {
			logger.error("组织报警导出 MonitorController.exportCarAlarmDetail" + e.getMessage(), e);
		}
		return null;

	}

	/**
	 * 导出车辆报警详情
	 */
	@ResponseBody
	@RequestMapping(value = "/exportAlarmDetail")
	public String exportAlarmDetail(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Only "equal." parameters are collected here; "like." filters are ignored for this
			// export.
			Enumeration em = request.getParameterNames();
			HashMap<String, String> equalMap = new HashMap<>();
			while (em.hasMoreElements()) {
				String key = String.valueOf(em.nextElement());
				if (key.startsWith("equal.")) {
					equalMap.put(key.substring(6), request.getParameter(key));
				}
			}

			ParamModel paramModel = new ParamModel();
			paramModel.setEqualMap(equalMap);

			List<Alarm> list = monitorService.exportAlarmDetail(paramModel);

			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());

			// Date fields are formatted by the registered processor before the rows reach the
			// alarmDetail template.
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("alarmDetail", jsonarray.toString(), "车辆报警详情导出", response);
		} catch (Exception e) {
			logger.error("车辆报警详情导出 MonitorController.exportAlarmDetail" + e.getMessage(), e);
		}
		return null;
	}

	// ---------------------左侧车辆状态--start------------------//
	/**
	 * 功能描述: 当天实时指令日志
	 */
	@RequestMapping(value = "/getVehicleCommond")
	@ResponseBody
	public PageModel getVehicleCommond(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// Same-day command log, paged through getPageParam. getVehicleHistoryCommond does the
			// same over older records.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getVehicleCommond(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天实时指令日志 MonitorController.getVehicleCommond" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 功能描述: 历史指令日志
	 */
	@RequestMapping(value = "/getVehicleHistoryCommond")
	@ResponseBody
	public PageModel getVehicleHistoryCommond(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// Same body conversion as the same-day command log, sent to the history query.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getVehicleHistoryCommond(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天实时指令日志 MonitorController.getVehicleHistoryCommond" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 导出实时指令日志
	 */
	@ResponseBody
	@RequestMapping(value = "/exportVehicleCommand")
	public String exportVehicleCommand(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			List<VehicleCommandLog> list = monitorService.exportVehicleCommand(paramModel);
			// The rows are serialized without a date processor, unlike the business-log exports
			// below.
			JSONArray jsonarray = JSONArray.fromObject(list);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("vehicleCommandLog", jsonarray.toString(), "车辆实时指令日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆当天实时指令日志导出 MonitorController.exportVehicleCommand" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 导出历史指令日志
	 */
	@ResponseBody
	@RequestMapping(value = "/exportVehicleHistoryCommand")
	public String exportVehicleHistoryCommand(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			List<VehicleCommandLog> list = monitorService.exportVehicleHistoryCommand(paramModel);
			// Uses the same "vehicleCommandLog" template as the same-day export; only the service
			// query and the title differ.
			JSONArray jsonarray = JSONArray.fromObject(list);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("vehicleCommandLog", jsonarray.toString(), "车辆历史指令日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史指令日志导出 MonitorController.exportVehicleCommand" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 功能描述: 当天业务操作日志
	 */
	@RequestMapping(value = "/getVehicleBusinessLog")
	@ResponseBody
	public PageModel getVehicleBusinessLog(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// Same-day business log, paged like the command logs.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getVehicleBusinessLog(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天业务操作日志 MonitorController.getVehicleBusinessLog" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 功能描述: 历史业务操作日志
	 */
	@RequestMapping(value = "/getVehicleHistoryBusinessLog")
	@ResponseBody
	public PageModel getVehicleHistoryBusinessLog(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = monitorService.getVehicleHistoryBusinessLog(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史业务操作日志 MonitorController.getVehicleHistoryBusinessLog" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 导出当天业务操作日志
	 */
	@ResponseBody
	@RequestMapping(value = "/exportVehicleBusinessLog")
	public String exportVehicleBusinessLog(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			List<UserAccess> list = monitorService.exportVehicleBusinessLog(paramModel);
			// A Date processor is registered here because UserAccess rows are written with
			// formatted dates, as in the alarm exports.
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("vehicleBusinessLog", jsonarray.toString(), "车辆当天业务日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆当天业务日志导出 MonitorController.exportVehicleBusinessLog" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 导出历史业务操作日志
	 */
	@ResponseBody
	@RequestMapping(value = "/exportVehicleHistoryBusinessLog")
	public String exportVehicleHistoryBusinessLog(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			List<UserAccess> list = monitorService.exportVehicleHistoryBusinessLog(paramModel);
			// Same serialization as the same-day business-log export and the same template key,
			// with a history title.
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			// 导出sheet页名称和excel名称
			poiOfficeService.exportFileExcel("vehicleBusinessLog", jsonarray.toString(), "车辆历史业务日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史业务日志导出 MonitorController.exportVehicleHistoryBusinessLog" + e.getMessage(), e);
		}
		return null;
	}

	// ---------------------左侧车辆状态--end------------------//

	// --------------------- 分组用户&车辆监控 --start------------------//
	/**
	 * 车辆在线状态统计 监控车辆(分组用户)
	 */
	@RequestMapping(value = "/getGroupOnlineStatus")
	@ResponseBody
	public Map<String, Integer> getGroupOnlineStatus(@RequestBody ParamModel paramModel) {
		// Group-user counts use Integer values, while getOnlineStatus uses Long values.
		Map<String, Integer> result = new HashMap<>();
		try {
			result = monitorService.getGroupOnlineStatus(paramModel);
		} catch (Exception e) {
			logger.error("监控车辆在线状态汇总(分组用户) MonitorController.getGroupOnlineStatus" + e.getMessage());
		}
		return result;
	}

	/**
	 * 数据监控车辆列表(分组用户)
	 */
	@RequestMapping(value = "/getGroupVehicleMonitorList")
	@ResponseBody
	public PageModel getGroupVehicleMonitorList(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			// Group-user vehicle list, with the same empty-PageModel fallback as
			// getVehicleMonitorList.
			result = monitorService.getGroupVehicleMonitorList(paramModel);
		} catch (Exception e) {
			logger.error("查询监控车辆列表(分组用户) MonitorController.getGroupVehicleMonitorList" + e.getMessage());
		}
		return result;
	}

	// --------------------- 分组用户&车辆监控 --end------------------//

	/**
	 * 获取车辆分布信息, 出错时返回null
	 */
	@RequestMapping(value = "/getVehicleDistributes")
	@ResponseBody
	public VehicleDistributePage getVehicleDistributes(HttpServletRequest request) {
		// Reads the plain "orgId" parameter, not the "equal.orgId" form used by the alarm total
		// handlers.
		String orgId = request.getParameter("orgId");
		try {
			return monitorService.getVehicleDistributes(orgId);
		} catch (Exception e) {
			logger.error("获取车辆分布信息 MonitorController.getVehicleDistributes" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 根据终端号 did 获取车辆 车辆信息
	 */
	@RequestMapping(value = "/queryVehicleByDid")
	@ResponseBody
	public VehicleMonitorInfo queryVehicleByDid(HttpServletRequest request) {
		// The terminal number comes from the "did" request parameter; a failed lookup returns
		// null.
		String did = request.getParameter("did");
		try {
			return monitorService.queryVehicleByDid(did);
		} catch (Exception e) {
			logger.error("根据终端号获取车辆信息 MonitorController.queryVehicleByDid" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 获取配置项umltechDataScreen的值
	 */
	@RequestMapping(value = "/getBelnemexDataScreenUrl")
	@ResponseBody
	public String getBelnemexDataScreenUrl(HttpServletRequest request) {
		// Returns the injected property as is; the request argument is not used.
		return this.belnemexDataScreenUrl;
	}

	/**
	 * 获取A品牌报警事件列表
	 */
	@RequestMapping(value = "/getRuichiAlarmList")
	@ResponseBody
	public PageModel getRuichiAlarmList(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = monitorService.getRuichiAlarmList(paramModel);
		} catch (Exception e) {
			// On failure the fallback PageModel carries flag "1". The finally block returns result
			// on both the success and the failure path.
			result.setFlag("1");
			logger.error("获取瑞驰自定义报警列表 MonitorController.getRuichiAlarmList" + e.getMessage(), e);
		} finally {
			return result;
		}
	}

	/**
	 * 获取A品牌报警事件总数(右上角提示)
	 */
	@RequestMapping(value = "/getRuichiAlarmCount")
	@ResponseBody
	public Long getRuichiAlarmCount(@RequestBody ParamModel paramModel) {
		try {
			Long sum = monitorService.getRuichiAlarmCount(paramModel);
			// A null count from the service is sent as 0; an exception falls through to 0L below.
			return sum == null ? 0 : sum;
		} catch (Exception e) {
			logger.error("获取瑞驰自定义报警总数(右上角提示) MonitorController.getRuichiAlarmCount" + e.getMessage(), e);
		}
		return 0L;
	}

}
