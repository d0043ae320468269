/*
 * Holds the system's fixed string constants. These are service identifiers and a path template,
 * user-facing success and failure messages for operations, login and registration, and digit
 * strings. There are also separator characters, a storage path, and marker and cookie names. Every
 * field is a public static final String set from a literal, so the compiler inlines the values
 * into the classes that use them. After a value changes, those classes must be recompiled.
 */
package com.belnemex.common;

/**
 * 说明: 系统固定常量
 */
public class Constant {

    public static final String SERVICE_ID = "openplatform-service";
    /**
     * The "{}" is a placeholder, meant to be filled by StrUtil.format-style substitution to add a
     * sub-path after the service prefix.
     */
    public static final String SERVICE_PATH = "/openplatform-service{}";
    public static final String MESSAGE_NOPARAM ="参数为空!";
    public static final String MESSAGE_SUCCESS ="success";
    public static final String MESSAGE_FAILURE ="fail";
    public static final String MES_FAIL_OPERATE = "操作失败!";
    public static final String MES_FAIL_ADD = "添加失败!";
    public static final String MES_FAIL_MODIFY = "修改失败!";
    public static final String MES_FAIL_REMOVE = "删除失败!";
    public static final String MES_FAIL_START = "解禁失败!";
    public static final String MES_FAIL_REVOKE = "禁用失败!";
    public static final String MES_FAIL_PASSWORD = "旧密码错误!";
    public static final String MES_SUCCESS_OPERATE = "操作成功!";
    public static final String MES_SUCCESS_ADD = "添加成功!";
    public static final String MES_SUCCESS_MODIFY = "修改成功!";
    public static final String MES_SUCCESS_REMOVE = "删除成功!";
    public static final String MES_SUCCESS_START = "解禁成功!";
    public static final String MES_SUCCESS_REVOKE = "禁用成功!";
    public static final String MES_SUCCESS_RESET = "重置成功!";
    public static final String MES_FAIL_RESET = "重置失败!";
    public static final String MES_EXITUSER = "该手机号已被注册";
    public static final String SECURITY_CODE_ERROR = "验证码错误";
    public static final String EXIST = "手机号未注册";
    public static final String EXISTS = "账号存在多个";
    public static final String PASSWORD = "密码错误";
    public static final String EXPIRED = "账号已过期";
    public static final String LOGOUT = "账号已禁用";
    public static final String NO_AUTH = "账号无权限登录";
    public static final String SYSTEM_EXCEPTION = "系统异常";
    /**
     * A prefix and not a whole key: something must be appended to it to form the full
     * validation-code key.
     */
    public static final String MSG_VALIDATION_CODE ="openapi_msg_validation_";
    public static final String PHONE_NULL = "账号的手机号为空";
    public static final String CODE_ERROR = "手机验证码发送失败";
    public static final String CODE_SUCCESS = "手机验证码发送成功";
    public static final String POIOFFICE_IMPORT_DATA_FILE = "数据输入不合规则请检查数据修改后重新导入！";
    public static final String POIOFFICE_IMPORT_TEMPLATE_FILE = "导入模板不符合要求！";
    public static final String NOTDATA = "无";
    public static final String PASSWORD_SALT = "<PASSWORD_SALT>";
    public static final String RESET_PASSWORD = "<RESET_PASSWORD>";
    /**
     * Digits kept as strings, so they compare directly against string-typed codes and flags
     * without any parsing.
     */
    public static final String ONE_MINUS = "-1";
    public static final String N0 = "0";
    public static final String N1 = "1";
    public static final String N2 = "2";
    public static final String N3 = "3";
    public static final String N4 = "4";
    public static final String N5 = "5";
    public static final String N6 = "6";
    public static final String N7 = "7";
    public static final String N8 = "8";
    public static final String N9 = "9";

    public static final String CF = "cf";
    public static final String TYPE = "type";
    public static final String N1000 ="1000";

    /**
     * 运算符号常用字符常量
     */
    public static final String SPLIT = ",";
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
     * 常用路径常量
     */
    public static final String BUSINESS_LICENSE_PATH = "/web/img/license/";


    /**
     * A fixed marker that identifies this system.
     */
    public static final String SYS_MARKING_PREFIX_UML = "BELNEMEX-OPEN-API";

    /**
     * The cookie name under which the user id is kept.
     */
    public static final String COOKIE_USERID = "COOKIE_USERID";
}
