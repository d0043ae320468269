/*
 * Collects string constants used by name: user-facing result and error messages (mostly Chinese),
 * digit strings from -1 to 9 plus 1000, single-character separators, and a few fixed keys, paths
 * and prefixes. Nothing here computes anything. Every field is a public static final String
 * initialised with a literal, so Java inlines the value into each caller at compile time, and
 * changing a value only takes effect in callers that are recompiled.
 */
package com.belnemex.common;

/**
 * @类名: Constant
 * @说明: 常量
 */
public class Constant {

	/********** 通用 **********/
	/**
	 * 参数为空
	 */
	public static final String MESSAGE_NOPARAM = "参数为空!";
	/**
	 * 请求成功
	 */
	public static final String MESSAGE_SUCCESS = "success";
	/**
	 * 请求失败
	 */
	public static final String MESSAGE_FAILURE = "fail";
	/**
	 * 操作失败
	 */
	public static final String MES_FAIL_OPERATE = "操作失败!";
	/**
	 * 添加失败
	 */
	public static final String MES_FAIL_ADD = "添加失败!";
	/**
	 * 修改失败
	 */
	public static final String MES_FAIL_MODIFY = "修改失败!";
	/**
	 * 删除失败
	 */
	public static final String MES_FAIL_REMOVE = "删除失败!";
	/**
	 * 解禁失败
	 */
	public static final String MES_FAIL_START = "解禁失败!";
	/**
	 * 禁用失败
	 */
	public static final String MES_FAIL_REVOKE = "禁用失败!";
	/**
	 * 旧密码错误
	 */
	public static final String MES_FAIL_PASSWORD = "旧密码错误!";
	/**
	 * 操作成功
	 */
	public static final String MES_SUCCESS_OPERATE = "操作成功!";
	/**
	 * 添加成功
	 */
	public static final String MES_SUCCESS_ADD = "添加成功!";
	/**
	 * 修改成功
	 */
	public static final String MES_SUCCESS_MODIFY = "修改成功!";
	/**
	 * 删除成功
	 */
	public static final String MES_SUCCESS_REMOVE = "删除成功!";
	/**
	 * 解禁成功
	 */
	public static final String MES_SUCCESS_START = "解禁成功!";
	/**
	 * 禁用成功
	 */
	public static final String MES_SUCCESS_REVOKE = "禁用成功!";
	/**
	 * 重置成功
	 */
	public static final String MES_SUCCESS_RESET = "重置成功!";
	/**
	 * 重置失败
	 */
	public static final String MES_FAIL_RESET = "重置失败!";
	/**
	 * 该手机号已被注册
	 */
	public static final String MES_EXITUSER = "该手机号已被注册";
	/**
	 * 验证码错误
	 */
	public static final String SECURITY_CODE_ERROR = "验证码错误";
	/**
	 * 手机号未注册
	 */
	public static final String EXIST = "手机号未注册";
	/**
	 * 账号存在多个
	 */
	public static final String EXISTS = "账号存在多个";
	/**
	 * 密码错误
	 */
	public static final String PASSWORD = "密码错误";
	/**
	 * 账号已过期
	 */
	public static final String EXPIRED = "账号已过期";
	/**
	 * 账号已禁用
	 */
	public static final String LOGOUT = "账号已禁用";
	/**
	 * 账号无权限登录
	 */
	public static final String NO_AUTH = "账号无权限登录";
	/**
	 * 系统异常
	 */
	public static final String SYSTEM_EXCEPTION = "系统异常";

	/**
	 * A prefix ending in an underscore, so a key is formed by appending a suffix directly.
	 */
	public static final String MSG_VALIDATION_CODE = "openapi_msg_validation_";
	/**
	 * 账号的手机号为空
	 */
	public static final String PHONE_NULL = "账号的手机号为空";
	/**
	 * 手机验证码发送失败
	 */
	public static final String CODE_ERROR = "手机验证码发送失败";
	/**
	 * 手机验证码发送成功
	 */
	public static final String CODE_SUCCESS = "手机验证码发送成功";

	/**
	 * Import messages: the first says the data breaks the rules and should be checked, fixed and
	 * imported again; the second says the import template does not meet requirements.
	 */
	public static final String POIOFFICE_IMPORT_DATA_FILE = "数据输入不合规则请检查数据修改后重新导入！";
	public static final String POIOFFICE_IMPORT_TEMPLATE_FILE = "导入模板不符合要求！";

	/**
	 * Holds the Chinese word for "none".
	 */
	public static final String NOTDATA = "无";

	// 密码盐
	public static final String PASSWORD_SALT = "OPENAPI";
	/**
	 * 重置后的密码
	 */
	public static final String RESET_PASSWORD = "API123456";
	// -1
	public static final String ONE_MINUS = "-1";
	// 0
	public static final String N0 = "0";
	// 1
	public static final String N1 = "1";
	// 2
	public static final String N2 = "2";
	// 3
	public static final String N3 = "3";
	// 4
	public static final String N4 = "4";
	// 5
	public static final String N5 = "5";
	/**
	 * 6
	 */
	public static final String N6 = "6";
	/**
	 * Further digit strings continuing N0 to N6, compared as text rather than numbers.
	 */
	public static final String N7 = "7";
	public static final String N8 = "8";
	public static final String N9 = "9";
	public static final String CF = "cf";
	public static final String TYPE = "type";
	public static final String N1000 = "1000";
	/**
	 * SPLIT and COMMA hold the same comma; DOLLAR, COLON and VERTICAL match the separators
	 * ProtocolUtil.getDataMap splits on, though that method uses literals.
	 */
	public static final String SPLIT = ",";
	/**
	 * DOLLAR, VERTICAL and PERIOD are regex metacharacters, so passing them straight to
	 * String.split matches an anchor, an empty alternative or any character instead of the symbol;
	 * they need escaping first, as with "\\$".
	 */
	public static final String DOLLAR = "$";
	public static final String LEFT_BRACKET = "[";
	public static final String RIGHT_BRACKET = "]";
	public static final String UNDERLINE = "_";
	public static final String MINUS = "-";
	public static final String PERIOD = ".";
	public static final String COMMA = ",";
	public static final String OCTOTHORPE = "#";
	public static final String COLON = ":";
	public static final String AND = "&";
	public static final String EQUAL = "=";
	public static final String VERTICAL = "|";
	/**
	 * 营业执照地址
	 */
	public static final String BUSINESS_LICENSE_PATH = "/web/img/license/";
	/**
	 * 平台前缀
	 */
	public static final String SYS_MARKING_PREFIX_UML = "BELNEMEX-OPEN-API";
	/**
	 * cookie中用户ID的键名
	 */
	public static final String COOKIE_USERID = "COOKIE_USERID";
}
