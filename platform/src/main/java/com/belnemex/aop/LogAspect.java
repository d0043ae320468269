/*
 * Writes audit rows after annotated methods return normally: @ArchivesLog methods get a LogInfo
 * row and @UserVisitLog methods get a UserAccess row. Both advices read the current request from
 * RequestContextHolder, resolve the operator through CookieUtil, DesUtil and OperatorInfoUtil, and
 * save through the injected services. Any exception inside either advice is logged and swallowed,
 * so the annotated method's result is never changed, and a method that throws gets no row.
 */
package com.belnemex.aop;

import com.alibaba.fastjson.JSON;
import com.belnemex.common.utils.Constant;
import com.belnemex.common.utils.CookieUtil;
import com.belnemex.common.utils.DesUtil;
import com.belnemex.common.utils.OperatorInfoUtil;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.LogInfo;
import com.belnemex.domain.User;
import com.belnemex.domain.UserAccess;
import com.belnemex.service.sysmanagement.LogInfoService;
import com.belnemex.service.sysmanagement.UserAccessService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * 操作日志：@ArchivesLog 的方法执行后写操作日志（LogInfo），@UserVisitLog 的方法执行后写用户访问记录（UserAccess）。
 * 操作人取自 cookie COOKIE_USERID（DES 加密的用户id）。
 */
@Aspect
@Component
public class LogAspect {

	private static Log logger = LogFactory.getLog(LogAspect.class);

	@Autowired
	private LogInfoService logInfoService;

	@Autowired
	private UserAccessService userAccessService;

	@Autowired
	private OperatorInfoUtil operatorInfoUtil;

	/**
	 * Runs only after a normal return; the binding name archivesLog must equal the parameter name
	 * for Spring to pass the annotation in.
	 */
	@AfterReturning("@annotation(archivesLog)")
	public void writeLogInfo(JoinPoint joinPoint, ArchivesLog archivesLog) {
		try {
			HttpServletRequest request = currentRequest();
			LogInfo logInfo = new LogInfo();
			logInfo.setId(UUIDGenerator.getUUID());
			// Module and type are stored as Constant text, or null when no field matches.
			logInfo.setOperateModule(constantText(archivesLog.operationModule()));
			logInfo.setOperateType(constantText(archivesLog.operationType()));
			// For "all", the real type comes from the method argument named operation; e.g. module
			// memberManage with operation "1" gives Constant.FREEZE, and an unmapped pair keeps
			// what constantText gave.
			if ("all".equals(archivesLog.operationType())) {
				String operation = argument(joinPoint, "operation");
				String type = operationType(archivesLog.operationModule(), operation);
				if (type != null) {
					logInfo.setOperateType(type);
				}
			}
			// Import logs store the request attribute importCount instead of the arguments; with
			// no request or no attribute the detail is null.
			if ("import".equals(archivesLog.operationType())) {
				Object importCount = request == null ? null : request.getAttribute("importCount");
				logInfo.setOperateDetail(importCount == null ? null : String.valueOf(importCount));
			} else {
				logInfo.setOperateDetail(detail(joinPoint.getArgs()));
			}
			// With no request or no cookie, the user fields stay null.
			User user = operator(request);
			if (user != null) {
				logInfo.setUserId(user.getId());
				logInfo.setUserName(user.getUserName());
				logInfo.setOrgId(user.getOrgId());
				logInfo.setIdPath(user.getIdPath());
			}
			logInfo.setIp(request == null ? null : request.getRemoteAddr());
			logInfo.setCreateTime(new Date());
			logInfoService.insertLogInfo(logInfo);
		} catch (Exception e) {
			logger.error("操作日志记录失败" + e.getMessage());
		}
	}

	@AfterReturning("@annotation(userVisitLog)")
	public void writeUserAccess(JoinPoint joinPoint, UserVisitLog userVisitLog) {
		try {
			HttpServletRequest request = currentRequest();
			UserAccess userAccess = new UserAccess();
			userAccess.setId(UUIDGenerator.getUUID());
			userAccess.setOperation(userVisitLog.userOperation());
			User user = operator(request);
			if (user != null) {
				userAccess.setUserId(user.getId());
				userAccess.setUserName(user.getUserName());
			}
			if (request != null) {
				String vid = request.getParameter("vid");
				// Parameter vid wins; vehicleId is read only when vid is absent.
				userAccess.setVid(vid != null ? vid : request.getParameter("vehicleId"));
				userAccess.setIp(request.getRemoteAddr());
			}
			userAccess.setCreateTime(new Date());
			userAccessService.insertUserAccess(userAccess);
		} catch (Exception e) {
			logger.error("用户访问记录失败" + e.getMessage());
		}
	}

	/**
	 * 编码对应的 Constant 文字（userManage -> USERMANAGE -> 账号管理）；无对应时为null
	 */
	static String constantText(String code) {
		try {
			// Looks up a public static field named by the upper-cased code, e.g. "userManage" to
			// Constant.USERMANAGE. A null code, a missing field or a value that is not a String
			// all end in null.
			return (String) Constant.class.getField(code.toUpperCase()).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 操作类型为 all 时由参数 operation 得出实际类型
	 */
	static String operationType(String module, String operation) {
		// Only vehicleMonitor (1 lock, 2 unlock) and memberManage (0 delete, 1 freeze, 2 unfreeze,
		// 3 reset) are mapped; anything else, including a null operation, gives null.
		if ("vehicleMonitor".equals(module)) {
			if ("1".equals(operation)) {
				return Constant.LOCK;
			} else if ("2".equals(operation)) {
				return Constant.UNLOCK;
			}
		} else if ("memberManage".equals(module)) {
			if ("0".equals(operation)) {
				return Constant.DELETE;
			} else if ("1".equals(operation)) {
				return Constant.FREEZE;
			} else if ("2".equals(operation)) {
				return Constant.UNFREEZE;
			} else if ("3".equals(operation)) {
				return Constant.RESET;
			}
		}
		return null;
	}

	/**
	 * 单个参数记为其JSON，多个参数记为JSON数组（请求、响应、上传文件不记）
	 */
	static String detail(Object[] args) {
		List<Object> values = new ArrayList<Object>();
		// Servlet objects and uploads are left out; e.g. args (request, form) become form's JSON
		// alone, (a, b) become [a, b], and no kept args give []. A null argument is kept.
		for (Object arg : args) {
			if (!(arg instanceof ServletRequest || arg instanceof ServletResponse || arg instanceof MultipartFile)) {
				values.add(arg);
			}
		}
		return JSON.toJSONString(values.size() == 1 ? values.get(0) : values);
	}

	private static String argument(JoinPoint joinPoint, String name) {
		// Names can be null when the signature has none, which gives null here; a missing name or
		// a null argument also gives null.
		String[] names = ((MethodSignature) joinPoint.getSignature()).getParameterNames();
		int index = names == null ? -1 : Arrays.asList(names).indexOf(name);
		return index < 0 || joinPoint.getArgs()[index] == null ? null : String.valueOf(joinPoint.getArgs()[index]);
	}

	private User operator(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		// Null when the cookie is absent; otherwise the first value is decrypted to a user id and
		// looked up.
		String[] ids = CookieUtil.getInstance().getOpIdByCookie(request, Constant.COOKIE_USERID);
		if (ids == null) {
			return null;
		}
		return operatorInfoUtil.getInstrance(DesUtil.getInstance().decryptStr(ids[0]));
	}

	private static HttpServletRequest currentRequest() {
		// Null outside a request-bound thread, and every caller in this class allows for that.
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attributes == null ? null : attributes.getRequest();
	}
}
