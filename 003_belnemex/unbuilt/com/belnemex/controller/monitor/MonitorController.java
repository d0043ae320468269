/*
 * Exposes the /monitor web endpoints for vehicle monitoring. Each handler turns request
 * parameters, a JSON ParamModel body or a list of paging maps into a call on MonitorService or
 * MemberVehicleService, and returns the result as the response body. Most query handlers start
 * from an empty default object or list, or return null, so a service exception is only logged and
 * the client gets that value instead of an error. Export handlers serialize the service's rows to
 * a JSON array string and pass it to PoiOfficeService, which writes the spreadsheet to the servlet
 * response. The lock and unlock flow shares one Redis entry per user: verifyCode sends an SMS code
 * and stores it, and confirm checks it through checkCode before delegating.
 */
package com.belnemex.controller.monitor;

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
import uml.api.bigdata.pojo.MajorAlarmParams;
import uml.api.bigdata.pojo.VehicleDistributePage;

/**
 * 实时监控UI接口--接口层 MonitorController
 */
@RequestMapping("/monitor")
@Controller
public class MonitorController extends BaseController {
	private static Log logger = LogFactory.getLog(MonitorController.class);
	@Autowired
	private MonitorService monitorService;
	/**
	 * Read side of the Redis cache: checkCode fetches the stored SMS code through it, while
	 * writeJedisDao stores the code in verifyCode and deletes it in checkCode.
	 */
	@Autowired
	protected RedisDaoSupport readJedisDao;
	@Autowired
	protected RedisDaoSupport writeJedisDao;

	/**
	 * Serves the lock and unlock flow: the member-vehicle lookup, the user lookup by login name
	 * and the confirm operation itself.
	 */
	@Autowired
	private MemberVehicleService memberVehicleService;
	@Autowired
	private PoiOfficeService poiOfficeService;
    /**
     * Sends the SMS code in verifyCode; its boolean result decides whether the code is cached at
     * all.
     */
    @Autowired
    private PushMsgService pushMsgService;
    
    /**
     * Injected from the belnemexDataScreen property and returned unchanged by
     * getBelnemexDataScreenUrl.
     */
    @Value("${belnemexDataScreen}")
    private String belnemexDataScreenUrl;
    
	/**
	 * 查询车辆基本信息 VehicleMonitorInfo
	 * 
	 * @param request
	 * @return vehicle
	 */
	@RequestMapping("/getVehicleMonitorInfo")
	@ResponseBody
	public VehicleMonitorInfo getVehicleMonitorInfo(HttpServletRequest request) {
		// This pre-built empty object is what the client receives if the lookup throws; the
		// vehicle id comes from the plain vid request parameter, not from a JSON body.
		VehicleMonitorInfo vehicle = new VehicleMonitorInfo();
		try {
			String vehicleId = request.getParameter("vid");
			vehicle = this.monitorService.getVehicleMonitorInfo(vehicleId);
		} catch (Exception e) {
			logger.error("查询车辆基本信息 MonitorController.getVehicleMonitorInfo" + e.getMessage());
		}
		return vehicle;
	}

	/**
	 * 根据终端编号查询车辆实时信息 VehicleRealTime 监控车辆（实时和位置）
	 * 
	 * @param paramModel
	 * @return realTime
	 */
	@RequestMapping("/getVehicleRealTime")
	@ResponseBody
	public VehicleRealTime getVehicleRealTime(@RequestBody ParamModel paramModel) {
		VehicleRealTime realTime = new VehicleRealTime();
		try {
			realTime = this.monitorService.getVehicleRealTime(paramModel);
		} catch (Exception e) {
			logger.error("根据终端编号查询车辆实时信息 MonitorController.getVehicleRealTime" + e.getMessage(), e);
		}
		return realTime;
	}

	/**
	 * 查询车辆实时CAN信息 RealTimeCanTab 监控车辆表格（实时CAN）
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getRealTimeCanTab")
	@ResponseBody
	public List<RealTimeCanTab> getRealTimeCanTab(@RequestBody ParamModel paramModel) {
		List<RealTimeCanTab> list = new ArrayList<RealTimeCanTab>();
		try {
			// If the service itself returns null, that null replaces the empty list and is sent as
			// the body.
			list = this.monitorService.getRealTimeCanTab(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆实时CAN信息 MonitorController.getRealTimeCanTab" + e.getMessage());
		}
		return list;
	}

	/**
	 * 获取车辆实时告警信息 Alarm 车辆监控实时告警
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getVehicleAlarmInfo")
	@ResponseBody
	public List<Alarm> getVehicleAlarmInfo(@RequestBody ParamModel paramModel) {
		try {
			return this.monitorService.getVehicleAlarmInfo(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆实时告警信息 MonitorController.getVehicleAlarmInfo" + e.getMessage());
			// Unlike the handlers that pre-build a default, failure here yields null rather than
			// an empty list, so clients must handle a null body.
			return null;
		}
	}

	/**
	 * 获取车辆实时告警数汇总 Alarm 车辆监控实时告警
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getVehicleAlarmTotal")
	@ResponseBody
	public List<Alarm> getVehicleAlarmTotal(@RequestBody ParamModel paramModel) {
		try {
			return this.monitorService.getVehicleAlarmTotal(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆实时告警数汇总 MonitorController.getVehicleAlarmTotal" + e.getMessage());
			return null;
		}
	}

	/**
	 * 监控车辆在线状态汇总
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getOnlineStatus")
	@ResponseBody
	public Map<String, Long> getOnlineStatus(@RequestBody ParamModel paramModel) {
		Map<String, Long> result = new HashMap<String, Long>();
		try {
			// The service map replaces the empty one; on an exception the client gets an empty map
			// rather than zero counts.
			result = this.monitorService.getOnlineStatus(paramModel);
		} catch (Exception e) {
			logger.error("监控车辆在线状态汇总 MonitorController.getOnlineStatus" + e.getMessage());
		}
		return result;
	}

	/**
	 * 监控车辆列表（地图车辆列表）
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getVehicleMonitorList")
	@ResponseBody
	public PageModel getVehicleMonitorList(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = this.monitorService.getVehicleMonitorList(paramModel);
		} catch (Exception e) {
			logger.error("查询监控车辆列表 MonitorController.getVehicleMonitorList" + e.getMessage());
		}
		return result;
	}

	/**
	 * 获取车辆行程段数据
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getVehicleJourney")
	@ResponseBody
	public PageModel getVehicleJourney(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = this.monitorService.getVehicleJourney(paramModel);
		} catch (Exception e) {
			logger.error("获取车辆行程段数据 MonitorController.getVehicleJourney" + e.getMessage());
		}
		return result;
	}

	/**
	 * 按时间段查询车辆轨迹信息 VehicleTrackInfo
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getVehicleTrackInfo")
	@ResponseBody
	public List<VehicleTrackInfo> getVehicleTrackInfo(@RequestBody ParamModel paramModel) {
		List<VehicleTrackInfo> list = new ArrayList<VehicleTrackInfo>();
		try {
			list = this.monitorService.getVehicleTrackInfo(paramModel);
		} catch (Exception e) {
			logger.error("按时间段查询车辆轨迹信息  MonitorController.getVehicleTrackInfo" + e.getMessage());
		}
		return list;
	}

	/**
	 * 查询车辆运行统计
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getVehicleOpetStatistics")
	@ResponseBody
	public PageModel getVehicleOpetStatistics(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = this.monitorService.getVehicleOpetStatistics(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆运行统计 MonitorController.getVehicleOpetStatistics" + e.getMessage());
		}
		return result;
	}

	/**
	 * 查询车辆历史CAN信息 监控车辆表格（历史CAN）
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getHistoryCanInfo")
	@ResponseBody
	public PageModel getHistoryCanInfo(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = this.monitorService.getHistoryCanInfo(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史CAN信息 MonitorController.getHistoryCanInfo" + e.getMessage());
		}
		return result;
	}

	/**
	 * 车辆历史CAN信息导出
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportHistoryCanInfo")
	@ResponseBody
	public PageModel exportHistoryCanInfo(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = this.getExportPageParam(request);
			// The service returns a map whose "title" entry holds the column definitions and whose
			// "key" entry holds one map per row. Both are cast without checks, so a missing or
			// differently typed entry fails here and is only logged.
			Map<String, Object> map = this.monitorService.exportHistoryCanInfo(paramModel);
			List<ExportDataFileModel> columnKeyTitle = (List) map.get("title");
			List<Map<String, String>> keyMapList = (List) map.get("key");
			// Rows are flattened to a JSON array string because exportFileExcelForCan takes the
			// data as text alongside the column titles.
			JSONArray jsonarray = JSONArray.fromObject(keyMapList);
			this.poiOfficeService.exportFileExcelForCan(columnKeyTitle, jsonarray.toString(), "车辆历史CAN信息导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史CAN信息导出 MonitorController.exportHistoryCanInfo" + e.getMessage(), e);
		}
		// The spreadsheet is written straight to response by PoiOfficeService, so the handler
		// itself returns null; on failure the error is only logged.
		return null;
	}

	/**
	 * 查询车辆历史报警信息 Alarm 历史报警信息
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getHistoryAlarmInfo")
	@ResponseBody
	public List<Alarm> getHistoryAlarmInfo(@RequestBody ParamModel paramModel) {
		try {
			return this.monitorService.getHistoryAlarmInfo(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史报警信息 MonitorController.getHistoryAlarmInfo" + e.getMessage());
			return null;
		}
	}

	/**
	 * 导出车辆历史报警详情 VehicleHistoryAlarm
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportHistoryAlarmDetail")
	@ResponseBody
	public String exportHistoryAlarmDetail(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = this.getExportPageParam(request);
			List<VehicleHistoryAlarm> list = this.monitorService.exportHistoryAlarmDetail(paramModel);
			JSONArray jsonarray = JSONArray.fromObject(list);
			// The first argument is a key string passed to PoiOfficeService and differs per
			// export. No date processor is registered here, unlike the alarm exports, so any Date
			// fields take json-lib's default bean form.
			this.poiOfficeService.exportFileExcel("alarmHistoryDetail", jsonarray.toString(), "车辆历史报警详情导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史报警详情导出 MonitorController.exportHistoryAlarmDetail" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 历史can信息查看详情 RealTimeCanTab 监控车辆表格（历史CAN查看详情）
	 * 
	 * @param paramModel
	 * @return list
	 */
	@RequestMapping("/getHistoryCanDetail")
	@ResponseBody
	public List<RealTimeCanTab> getHistoryCanDetail(@RequestBody ParamModel paramModel) {
		List<RealTimeCanTab> list = new ArrayList<RealTimeCanTab>();
		try {
			list = this.monitorService.getHistoryCanDetail(paramModel);
		} catch (Exception e) {
			logger.error("历史can信息查看详情 MonitorController.getHistoryCanDetail" + e.getMessage());
		}
		return list;
	}

	/**
	 * 获取车辆位置信息，空地址返回一个空格
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping(value = "/getAddress", produces = "text/json;charset=UTF-8")
	@ResponseBody
	public String getAddress(@RequestBody ParamModel paramModel) {
		String result = "";
		try {
			// A null address passes through unchanged, while an empty one becomes a single space.
			// If the service throws, the initial empty string is returned, so an empty reply only
			// appears on failure.
			result = this.monitorService.getAddress(paramModel);
			if (result != null && result.length() == 0) {
				result = " ";
			}
		} catch (Exception e) {
			logger.error("获取车辆位置信息 MonitorController.getAddress" + e.getMessage());
		}
		return result;
	}

	/**
	 * 确认操作：车辆上锁或解锁，传入验证码时先校验
	 * 
	 * @param userName 登陆名
	 * @param password
	 * @param vehicleId
	 * @param operation 操作类型
	 * @param verifyCode 短信验证码
	 * @param did 终端编号
	 * @param vin 车架号
	 * @param userId
	 * @param didOrgId 所属组织
	 * @return json
	 */
	@RequestMapping(value = "/confirm", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "all", operationModule = "vehicleMonitor")
	@UserVisitLog(userOperation = "车辆监控-全部")
	@ResponseBody
	public String confirm(String userName,  String password,String vehicleId, String operation, String verifyCode,String did, String vin, String userId,String didOrgId) {
		String message = "";
		PageModel result = new PageModel();
		// The code is checked only when one is supplied. With a blank or missing verifyCode the
		// request goes straight to the service, and a wrong code returns before the service is
		// called.
		if (!StringUtils.isEmpty(verifyCode)) {
			if (!checkCode(verifyCode, userName)){
				message = "验证码错误";
				return getJsonResult(message);
			} 
		}
		// AppID is always null when passed to MemberVehicleService.confirm.
		String AppID = null;
		try {
			result = memberVehicleService.confirm(userName,password, AppID, operation, did, vin,userId,didOrgId);
			// The service's result message is wrapped by the inherited getJsonResult, so the reply
			// is the same JSON form as the wrong-code reply.
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("上锁或解锁 MonitorController.confirm" + e.getMessage());
			// Any service exception is answered with the inherited errJsonResult instead of a
			// result message.
			message = errJsonResult();
		}
		return message;
	}

	/**
	 * 校验缓存中的验证码，读取后即删除；缓存访问异常时视为不通过
	 */
	public boolean checkCode(String code, String userName){
		// A null code fails at once without touching Redis.
		if(code != null){
			try {
				// The key is the literal prefix confirmlLock plus the login name, matching the key
				// verifyCode writes.
				String value = readJedisDao.getCacheValue("confirmlLock" + userName);
				// The entry is deleted right after the read and before the comparison, so each
				// code can be tried once: a wrong guess also consumes it and the user must request
				// a new SMS.
				writeJedisDao.destroyCacheById("confirmlLock" + userName);
				// Input is trimmed and upper-cased before the comparison, so " ab12 " matches a
				// stored AB12. A missing entry reads as null and the comparison is false.
				return (code.trim().toUpperCase()).equals(value)?true:false;
			} catch (Exception e) {
				// Cache errors are printed rather than logged, and they count as a failed check.
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 根据车辆Id查询车辆负责人信息，无记录时车辆状态置为4
	 */
	@RequestMapping("/queryMemberVehicleByVid")
	@ResponseBody
	public MemberVehicle queryMemberVehicleByVid(MemberVehicle memberVehicle){
		// There is no try block here, so a service exception propagates to the framework instead
		// of being logged. When several records match, only the first is returned.
		List<MemberVehicle> memberVehicleList = memberVehicleService.queryMemberVehicleByVid(memberVehicle);
		if(memberVehicleList.size()>0){
			memberVehicle = memberVehicleList.get(0);
		}else{
			// With no record, the incoming query object itself is returned, with vehicle status
			// set to 4 and its other fields as bound from the request.
			memberVehicle.setVehicleStatus(4);
		}
		return memberVehicle;
	}
	
	/**
	 * 车辆监控页面一键解锁时发送验证码
	 * 
	 * @param userName 登陆名
	 * @return json
	 */
	@RequestMapping(value = "/verifyCode", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String verifyCode(String userName ,HttpServletRequest request,HttpServletResponse response) {
		String result = "";
		// These headers mark the reply as not cacheable, so each request reaches the server and
		// sends a new code.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "No-cache");
		response.setDateHeader("Expires", 0);
		// Generated on every call, but stored only after the SMS send reports success, so a failed
		// send leaves the cache untouched.
		String sRand = Utils.getRandomSmsNo();
		try{
			// If queryUser returns null, user.getPhone() throws; the catch below logs it and the
			// reply wraps an empty message.
			User user = memberVehicleService.queryUser(userName);
			if(!StringUtils.isEmpty(user.getPhone())){
				boolean flag = pushMsgService.sendValidationSMS(user.getOrgId(), user.getPhone(), sRand);
				if(flag){
					try {
						// Stored under confirmlLock plus the login name, with 60 as the expiry
						// argument; this is the key checkCode reads and deletes. A cache failure
						// here is only printed, and the reply still reports success.
						writeJedisDao.setValueAndExpireTime("confirmlLock" + userName, sRand, 60);
					} catch (Exception e) {
						e.printStackTrace();
					}
					result = "手机验证码发送成功";
					logger.info("用户手机:"+user.getPhone()+"短信验证码发送成功");
				}else{
					result = "手机验证码发送失败";
				};
			}else{
				result = "账号的手机号为空";
			}
		}catch(Exception e){
			logger.error("短信发送异常"+e.getMessage(),e);
		}
		// Every outcome, including an exception, is wrapped by the inherited getJsonResult; after
		// an exception the message is the empty initial string.
		return this.getJsonResult(result);
	}
	
	/**
	 * 根据机构ID获取报警总数量
	 * 
	 * @param request
	 * @return count
	 */
	@RequestMapping("/getOrgForAlarmNum")
	@ResponseBody
	public Integer getOrgForAlarmNum(HttpServletRequest request){
		Integer count = 0;
		// The org id is read from the equal.orgId query parameter. A null total from the service
		// is reported as 0, and so is any exception.
		String orgId = request.getParameter("equal.orgId");
		try {
			Integer sum = this.monitorService.getOrgForAlarmNum(orgId);
			count = sum==null?0:sum;
		} catch (Exception e) {
			logger.error("获取企业报警总数 MonitorController.getOrgForAlarm" + e.getMessage(), e);
		}
		return count;
	}
	
	/**
	 * 获取本组织车辆报警信息
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getAllAlarmByOrg")
	@ResponseBody
	public PageModel getAllAlarmByOrg(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// The body is optional. The list of maps is converted by the inherited getPageParam,
			// and a failure there is caught with the service call, leaving an empty PageModel.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = this.monitorService.getAllAlarmByOrg(paramModel);
		} catch (Exception e) {
			logger.error("获取本组织车辆报警信息 MonitorController.getAllAlarmByOrg" + e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 获取单车一类报警信息详情
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getVehicleAlarmDetail")
	@ResponseBody
	public PageModel getVehicleAlarmDetail(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			// Uses the same optional list-of-maps body and getPageParam conversion as
			// getAllAlarmByOrg.
			result = this.monitorService.getVehicleAlarmDetail(paramModel);
		} catch (Exception e) {
			logger.error("获取单车一类报警信息详情 MonitorController.getVehicleAlarmDetail" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 导出本组织报警信息
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportAlarmByOrg")
	@ResponseBody
	public String exportAlarmByOrg(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Filters are rebuilt by hand from parameter names. equal.orgId=12 becomes the
			// equalMap entry orgId→12, because substring 6 drops the six-character equal. prefix.
			// like.vin=AB becomes the likeMap entry vin→AB, dropping the five-character prefix.
			// Parameters with neither prefix are ignored, and only the first value of a repeated
			// parameter is kept.
			Enumeration em = request.getParameterNames();
			HashMap<String, String> equalMap = new HashMap<String, String>();
			HashMap<String, String> likeMap = new HashMap<String, String>();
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
			List<Alarm> list = this.monitorService.exportAlarmByOrg(paramModel);
			// JsonDateValueProcessor is registered for Date, so alarm timestamps are converted by
			// that processor instead of taking json-lib's default bean form.
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			this.poiOfficeService.exportFileExcel("alarmForOrg", jsonarray.toString(), "组织报警导出", response);
		} catch (Exception e) {
			logger.error("组织报警导出 MonitorController.exportAlarmByOrg" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 导出车辆报警详情
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportAlarmDetail")
	@ResponseBody
	public String exportAlarmDetail(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Only equal.-prefixed parameters are collected here; like. filters are not read for
			// this export.
			Enumeration em = request.getParameterNames();
			HashMap<String, String> equalMap = new HashMap<String, String>();
			while (em.hasMoreElements()) {
				String key = String.valueOf(em.nextElement());
				if (key.startsWith("equal.")) {
					equalMap.put(key.substring(6), request.getParameter(key));
				}
			}
			ParamModel paramModel = new ParamModel();
			paramModel.setEqualMap(equalMap);
			List<Alarm> list = this.monitorService.exportAlarmDetail(paramModel);
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			this.poiOfficeService.exportFileExcel("alarmDetail", jsonarray.toString(), "车辆报警详情导出", response);
		} catch (Exception e) {
			logger.error("车辆报警详情导出 MonitorController.exportAlarmDetail" + e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 获取本组织的所有车辆当天实时指令日志
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getVehicleCommond")
	@ResponseBody
	public PageModel getVehicleCommond(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		
		try {
			// Converts the optional paging body with getPageParam; an exception in either step
			// returns the empty PageModel.
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = this.monitorService.getVehicleCommond(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天实时指令日志 MonitorController.getVehicleCommond" + e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 获取本组织的所有车辆历史指令日志
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getVehicleHistoryCommond")
	@ResponseBody
	public PageModel getVehicleHistoryCommond(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = this.monitorService.getVehicleHistoryCommond(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天实时指令日志 MonitorController.getVehicleHistoryCommond" + e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * 车辆当天实时指令日志导出 VehicleCommandLog
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportVehicleCommand")
	@ResponseBody
	public String exportVehicleCommand(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Both command-log exports pass the same vehicleCommandLog key to PoiOfficeService and
			// differ only in the service query and the title string.
			ParamModel paramModel = this.getExportPageParam(request);
			List<VehicleCommandLog> list = this.monitorService.exportVehicleCommand(paramModel);
			JSONArray jsonarray = JSONArray.fromObject(list);
			this.poiOfficeService.exportFileExcel("vehicleCommandLog", jsonarray.toString(), "车辆实时指令日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆当天实时指令日志导出 MonitorController.exportVehicleCommand" + e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 车辆历史指令日志导出 VehicleCommandLog
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportVehicleHistoryCommand")
	@ResponseBody
	public String exportVehicleHistoryCommand(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = this.getExportPageParam(request);
			List<VehicleCommandLog> list = this.monitorService.exportVehicleHistoryCommand(paramModel);
			JSONArray jsonarray = JSONArray.fromObject(list);
			this.poiOfficeService.exportFileExcel("vehicleCommandLog", jsonarray.toString(), "车辆历史指令日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史指令日志导出 MonitorController.exportVehicleCommand" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 获取车辆当天业务操作日志
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getVehicleBusinessLog")
	@ResponseBody
	public PageModel getVehicleBusinessLog(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();

		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = this.monitorService.getVehicleBusinessLog(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆当天业务操作日志 MonitorController.getVehicleBusinessLog" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 获取车辆历史业务操作日志
	 * 
	 * @param aoDatas
	 * @return result
	 */
	@RequestMapping("/getVehicleHistoryBusinessLog")
	@ResponseBody
	public PageModel getVehicleHistoryBusinessLog(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = this.monitorService.getVehicleHistoryBusinessLog(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆历史业务操作日志 MonitorController.getVehicleHistoryBusinessLog" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 导出车辆当天业务日志
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportVehicleBusinessLog")
	@ResponseBody
	public String exportVehicleBusinessLog(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = this.getExportPageParam(request);
			List<UserAccess> list = this.monitorService.exportVehicleBusinessLog(paramModel);
			// Business-log rows are UserAccess objects; the Date processor is registered here as
			// in the alarm exports.
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			this.poiOfficeService.exportFileExcel("vehicleBusinessLog", jsonarray.toString(), "车辆当天业务日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆当天业务日志导出 MonitorController.exportVehicleBusinessLog" + e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 导出车辆历史业务日志
	 * 
	 * @param request
	 * @param response
	 * @return null
	 */
	@RequestMapping("/exportVehicleHistoryBusinessLog")
	@ResponseBody
	public String exportVehicleHistoryBusinessLog(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = this.getExportPageParam(request);
			List<UserAccess> list = this.monitorService.exportVehicleHistoryBusinessLog(paramModel);
			JsonConfig jsonConfig = new JsonConfig();
			jsonConfig.registerJsonValueProcessor(Date.class, new JsonDateValueProcessor());
			JSONArray jsonarray = JSONArray.fromObject(list, jsonConfig);
			this.poiOfficeService.exportFileExcel("vehicleBusinessLog", jsonarray.toString(), "车辆历史业务日志导出",
					response);
		} catch (Exception e) {
			logger.error("车辆历史业务日志导出 MonitorController.exportVehicleHistoryBusinessLog" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 监控车辆在线状态汇总（分组用户）
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getGroupOnlineStatus")
	@ResponseBody
	public Map<String, Integer> getGroupOnlineStatus(@RequestBody ParamModel paramModel) {
		// Counts here are Integer values, while getOnlineStatus returns Long ones; an exception
		// leaves an empty map.
		Map<String, Integer> result = new HashMap<String, Integer>();
		try {
			result = this.monitorService.getGroupOnlineStatus(paramModel);
		} catch (Exception e) {
			logger.error("监控车辆在线状态汇总(分组用户) MonitorController.getGroupOnlineStatus" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 监控车辆列表（地图车辆列表，分组用户）
	 * 
	 * @param paramModel
	 * @return result
	 */
	@RequestMapping("/getGroupVehicleMonitorList")
	@ResponseBody
	public PageModel getGroupVehicleMonitorList(@RequestBody ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			result = this.monitorService.getGroupVehicleMonitorList(paramModel);
		} catch (Exception e) {
			logger.error("查询监控车辆列表(分组用户) MonitorController.getGroupVehicleMonitorList" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取车辆分布信息
	 * @param request
	 * @return 车辆分布信息
	 */
	@RequestMapping("/getVehicleDistributes")
	@ResponseBody
	public VehicleDistributePage getVehicleDistributes(HttpServletRequest request){
		// Reads a plain orgId parameter, unlike the equal.orgId read by getOrgForAlarmNum; a
		// failure returns null.
		String  orgId = request.getParameter("orgId");
		try {
			 return  this.monitorService.getVehicleDistributes(orgId);
		} catch (Exception e) {
			logger.error("获取车辆分布信息 MonitorController.getVehicleDistributes" + e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 根据终端号获取车辆信息
	 */
	@RequestMapping("/queryVehicleByDid")
	@ResponseBody
	public VehicleMonitorInfo queryVehicleByDid(HttpServletRequest request){
		// The did parameter is passed as-is and is null when absent; a failure returns null.
		String  did = request.getParameter("did");
		try {
			return  this.monitorService.queryVehicleByDid(did);
		} catch (Exception e) {
			logger.error("根据终端号获取车辆信息 MonitorController.queryVehicleByDid" + e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * 获取umltech数据屏地址
	 * @param request
	 * @return 数据屏地址
	 */
	@RequestMapping("/getBelnemexDataScreenUrl")
	@ResponseBody
	public String getBelnemexDataScreenUrl(HttpServletRequest request){
			 // Returns the configured property value without reading any request input.
			 return  this.belnemexDataScreenUrl;
	}
	
	/**
	 * 获取重要报警统计信息
	 * @param paramModel
	 */
	@RequestMapping("/getMajorAlarmByOrg")
	@ResponseBody
	public PageModel getMajorAlarmByOrg(@RequestBody ParamModel paramModel){
			// The return sits in finally, so this method always replies with a PageModel: the
			// service result on success, or the fresh instance flagged "1" after an exception.
			PageModel result = new PageModel();
			try{
				result = this.monitorService.getMajorAlarmByOrg(paramModel);
					
			}catch(Exception e){
				result.setFlag("1");
				logger.error("获取本组织车辆重要报警信息 MonitorController.getMajorAlarmByOrg" + e.getMessage(), e);
			}finally{
				return result;
			}
	}
	
	@RequestMapping("/updateMajorAlarmByOrg")
	@ResponseBody
	public PageModel updateMajorAlarmByOrg(@RequestBody MajorAlarmParams majorAlarmParams){
			PageModel result = new PageModel();
			try{
				result = this.monitorService.updateMajorAlarmByOrg(majorAlarmParams);
					
			}catch(Exception e){
				// A failure sets flag "1" plus a user-facing message; the exception message is
				// logged without its stack trace.
				result.setFlag("1");
				result.setResultMsg("操作失败!");
				logger.error("修改本组织车辆重要报警信息 MonitorController.updateMajorAlarmByOrg" + e.getMessage());
			}finally{
				return result;
			}
	}

	
	/**
	 * 导出重要报警
	 * @param request
	 * @param response
	 */
	@RequestMapping("/exportMajorAlarmByOrg")
	@ResponseBody
	public void exportMajorAlarmByOrg(HttpServletRequest request, HttpServletResponse response) {
		// Declared void, with the spreadsheet written to response by PoiOfficeService, so nothing
		// else is serialized into the body.
		try{
			ParamModel paramModel = this.getExportPageParam(request);
			List<MajorAlarmParams> MajorAlarmList =  this.monitorService.getMajorAlarmByOrgForExport(paramModel);
			// Rows are MajorAlarmParams objects from the export query and are serialized without a
			// date processor.
			JSONArray jsonarray = JSONArray.fromObject(MajorAlarmList);
			this.poiOfficeService.exportFileExcel("majorAlarm", jsonarray.toString(), "重要报警导出", response);
		}catch(Exception e){
			logger.error("导出本组织车辆重要报警信息 MonitorController.exportMajorAlarmByOrg" + e.getMessage(), e);
		}
			
	}
	
	
	/**
	 * 获取组织重要报警总数
	 * @param request
	 */
	@RequestMapping("/getMajorAlarmNumByOrg")
	@ResponseBody
	public Integer getMajorAlarmNumByOrg(HttpServletRequest request){
		Integer count = 0;
		// Reads equal.groupId rather than an org id, and treats a null count or a failure as 0.
		String groupId = request.getParameter("equal.groupId");
		try {
			Integer sum = this.monitorService.getMajorAlarmNumByOrg(groupId);
			count = sum==null?0:sum;
		} catch (Exception e) {
			logger.error("获取企业重要报警总数 MonitorController.getMajorAlarmNumByOrg" + e.getMessage(), e);
		}
		return count;
	}
	
	
	@RequestMapping("/exportMajorAlarmVehicleByOrg")
	@ResponseBody
	public void exportMajorAlarmVehicleByOrg(HttpServletRequest request, HttpServletResponse response) {
		try{
			ParamModel paramModel = this.getExportPageParam(request);
			// Exports vehicles rather than alarms: VehicleMonitorInfo rows go to PoiOfficeService
			// under the majorAlarmVehicle key.
			List<VehicleMonitorInfo> MajorAlarmVehicleList =  this.monitorService.getMajorAlarmVehicleByOrgForExport(paramModel);
			JSONArray jsonarray = JSONArray.fromObject(MajorAlarmVehicleList);
			this.poiOfficeService.exportFileExcel("majorAlarmVehicle", jsonarray.toString(), "重要报警车辆导出", response);
		}catch(Exception e){
			logger.error("导出本组织重要报警信息车辆 MonitorController.exportMajorAlarmVehicleByOrg" + e.getMessage(), e);
		}
		
	}
}
