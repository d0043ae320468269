/*
 * Gathers the program's shared string constants in one place: Chinese success and failure messages
 * for create, edit, delete and bind actions, login result codes, module and action labels for
 * logs, separator characters, web and app file paths, remote-control command codes with their
 * display labels, and parameter-setting codes. The class holds no behaviour and no mutable state,
 * and every field is public static final String, so callers read the values through the class
 * name. Each field is initialised with a string literal, which makes it a compile-time constant.
 * Java copies such constants into every class that reads them when that class is compiled, so a
 * changed value here does not reach classes that are not recompiled. Several groups pair a code
 * with its labels by name, for example the command code B006 with the labels B006_1 and B006_2.
 */
package com.belnemex.common.utils;

/**
 * 常量
 */
public class Constant {

    /**
     * The constructor takes no arguments and does nothing. Every field is static, so reading a
     * constant never needs an instance, and an instance made through this public constructor has
     * no state of its own. Because all fields are constant expressions, a switch statement on a
     * String may use them directly as case labels.
     */
    public Constant() {
    }

    /**
     * 参数为空
     */
    public static final String MESSAGE_NOPARAM = "参数为空!";
    /**
     * 操作成功
     */
    public static final String MESSAGE_SUCCESS = "success";
    /**
     * 操作失败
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
     * 启用失败
     */
    public static final String MES_FAIL_START = "启用失败!";
    /**
     * 吊销失败
     */
    public static final String MES_FAIL_REVOKE = "吊销失败!";
    /**
     * 密码错误
     */
    public static final String MES_FAIL_PASSWORD = "旧密码错误!";
    /**
     * 调拨失败
     */
    public static final String MES_FAIL_ALLOCATE = "调拨失败!";
    /**
     * 绑定失败
     */
    public static final String MES_FAIL_BIND = "绑定失败!";
    /**
     * 解绑失败
     */
    public static final String MES_FAIL_UNBIND = "解绑失败!";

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
     * 启用成功
     */
    public static final String MES_SUCCESS_START = "启用成功!";
    /**
     * 吊销成功
     */
    public static final String MES_SUCCESS_REVOKE = "吊销成功!";
    /**
     * 调拨成功
     */
    public static final String MES_SUCCESS_ALLOCATE = "调拨成功!";
    /**
     * 绑定成功
     */
    public static final String MES_SUCCESS_BIND = "绑定成功!";
    /**
     * 解绑成功
     */
    public static final String MES_SUCCESS_UNBIND = "解绑成功!";
    /**
     * 重置成功!
     */
    public static final String MES_SUCCESS_RESET = "重置成功!";
    /**
     * 重置失败!
     */
    public static final String MES_FAIL_RESET = "重置失败!";
    /**
     * 指令发送失败!
     */
    public static final String MES_FAIL_COMMAND = "指令发送失败!";
    /**
     * 标记成功
     */
    public static final String MES_SUCCESS_MARK = "标记成功!";
    /**
     * 标记失败
     */
    public static final String MES_FAIL_MARK = "标记失败!";
    /**
     * 移除成功
     */
    public static final String MES_SUCCESS_REMOVE_LOSE = "移除成功!";
    /**
     * 移除失败
     */
    public static final String MES_FAIL_REMOVE_LOSE = "移除失败!";
    /**
     * 更换成功
     */
    public static final String MES_SUCCESS_CHANGE_TERMINAL = "更换成功!";
    /**
     * 更换失败
     */
    public static final String MES_FAIL_CHANGE_TERMINAL = "更换失败!";
    /**
     * 组织已存在
     */
    public static final String MES_EXITORG = "组织已存在!";
    /**
     * 角色名已存在
     */
    public static final String MES_EXITROLE = "角色名已存在";
    /**
     * 用户名已存在
     */
    public static final String MES_EXITUSER = "用户名已存在";
    /**
     * 车型已存在
     */
    public static final String MES_EXITVEHICLEMODEL = "车型已存在";
    /**
     * sim卡已存在
     */
    public static final String MES_EXITSIM = "sim卡已存在";
    /**
     * 终端已存在
     */
    public static final String MES_EXITTERMINAL = "终端已存在";
    /**
     * 车辆vin已经存在
     */
    public static final String MES_EXITVEHICLEVIN = "车辆vin已经存在";
    /**
     *车牌号已经存在
     */
    public static final String MES_EXITVEHICLEVINNUM = "车牌号已经存在";
    /**
     * sim卡与终端已经绑定,不能删除
     */
    public static final String MES_EXITTERMINALSIM = "sim卡与终端已经绑定,不能删除";
    /**
     * 终端与车辆已经绑定,不能删除
     */
    public static final String MES_EXITTERMINALVEHICLE = "终端与车辆已经绑定,不能删除";
    /**
     * 车辆与会员已经绑定,不能删除
     */
    public static final String MES_EXITVEHICLETERMINAL = "车辆与会员已经绑定,不能删除";
    /**
     * 车型与车辆已经绑定,不能删除
     */
    public static final String MES_EXITVEHICLEMODELTYPE = "车型与车辆已经绑定,不能删除";
    /**
     * 终端类型不匹配
     */
    public static final String MES_TERMINALNOTMATCH = "不支持此设备类型的更换,请更换同类型设备";
    /**
     * 会员已存在
     */
    public static final String MES_EXITMEMBER = "会员已存在";

    /**
     * 会员与车辆绑定关系已存在
     */
    public static final String MES_EXITMEMBERVEHICLE = "会员与车辆绑定关系已存在";
    /**
     * 此机构下有子机构，删除失败
     */
    public static final String MES_EXITCHILDORG = "此机构下有子机构，删除失败";
    /**
     * 组织下存在车辆、SIM卡、终端
     */
    public static final String MES_EXITBIND = "组织下存在车辆、SIM卡、终端";
    /**
     * 角色已被用户绑定
     */
    public static final String MES_BIND = "角色已被用户绑定";
    /**
     * 维修站名称已存在
     */
    public static final String MES_MAINTENCESTATION = "维修站名称已存在";
    /**
     *分组已有绑定用户,不能删除
     */
    public static final String MES_EXITGROUPUSER = "分组已有绑定用户,不能删除";
    /**
     *分组已有绑定车辆,不能删除
     */
    public static final String MES_EXITGROUPVEHICLE = "分组已有绑定车辆,不能删除";
    /**
     *分组已有绑定用户,不能修改所属组织
     */
    public static final String MES_EDITGROUPUSER = "分组已有绑定用户,不能修改所属组织";
    /**
     *分组已有绑定车辆,不能修改所属组织
     */
    public static final String MES_EDITGROUPVEHICLE = "分组已有绑定车辆,不能修改所属组织";
    /**
     * 分组已经存在
     */
    public static final String MES_EXITORGGROUP = "分组已存在";
    /**
     * 固定电话已经存在
     */
    public static final String MES_EXITTELEPHONE = "固定电话已存在";
    /**
     * 手机号已经存在
     */
    public static final String MES_EXITPHONENUMBER = "手机号已存在";
    /**
     * 地址已经存在
     */
    public static final String MES_EXITADDRESS = "维修站地址已存在";
    /**
     * 验证码错误
     */
    public static final String SECURITY_CODE_ERROR = "验证码错误";
    /**
     * 登录名为空
     */
    public static final String LOGINNAME_IS_NULL = "loginnameIsNull";
    /**
     * 组织id为空
     */
    public static final String CORP_CODE_IS_NULL = "corpCodeIsNull";
    /**
     * 密码为空
     */
    public static final String PASS_IS_NULL = "passIsNull";
    /**
     * 账号不存在
     */
    public static final String EXIST = "账号不存在";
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
     * 账号已注销
     */
    public static final String LOGOUT = "账号已注销";
    /**
     * 账号无权限登录
     */
    public static final String NO_AUTH = "账号无权限登录";
    /**
     * 角色id为空
     */
    public static final String ROLE_IS_NULL = "roleIsNull";
    /**
     * 功能id为空
     */
    public static final String FUNCTION_IS_NULL = "functionIsNull";
    /**
     * 登录超时
     */
    public static final String NOLOGIN = "nologin";
    /**
     * 系统异常
     */
    public static final String SYSTEM_EXCEPTION = "系统异常";
    /**
     * 退出安全中心
     */
    public static final String SECURITY = "SECURITY";
    /**
     * 确认锁住
     */
    public static final String CONFIRM_LOCK = "confirmlLock";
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
     * 数据输入不合规则请检查数据修改后重新导入！
     */
    public static final String POIOFFICE_IMPORT_DATA_FILE = "数据输入不合规则请检查数据修改后重新导入！";
    /**
     * 导入模板不符合要求！
     */
    public static final String POIOFFICE_IMPORT_TEMPLATE_FILE = "导入模板不符合要求！";
    /**
     * 车辆已被标记丢失
     */
    public static final String MARKED = "车辆已被标记丢失 ";

    /**
     * Holds the one-character Chinese word for none. Compare against it with equals rather than
     * ==. A string built at run time, for example one read from a request or a database, is
     * generally a different object from this interned literal even when the characters match.
     */
    public static final String NOTDATA = "无";
    /**
     * 设备不在组织下
     */
    public static final String MUNES_ORGTERMINAL = "设备不在组织下";
    /**
     * 没有对应渠道
     */
    public static final String NO_CHANNEL = "没有对应渠道";
    /**
     * 车辆不在线
     */
    public static final String NO_ONLINE = "车辆不在线";

    /**
     * ONE_MINUS and the digit constants N0 to N9 below are strings, not numbers. N1.equals("1") is
     * true, but N1.equals(1) is false because the boxed Integer 1 is not a String. Arithmetic
     * needs parsing first, for example Integer.parseInt(ONE_MINUS) gives -1. Kept as text, they
     * can be compared directly with string-typed status or flag values without conversion.
     */
    public static final String ONE_MINUS = "-1";
    /**
     * N0 holds exactly the text "0". Inputs such as "00" or " 0" do not equal it, so padded input
     * or input with leading zeros must be normalised, for example with trim, before an equals
     * check against it succeeds.
     */
    public static final String N0 = "0";
    public static final String N1 = "1";
    public static final String N2 = "2";
    public static final String N3 = "3";
    /**
     * Like the other digit constants, N4 carries no Javadoc. Its meaning comes only from the value
     * it is compared with at each call site, while the stored text is always the single character
     * "4".
     */
    public static final String N4 = "4";
    public static final String N5 = "5";
    public static final String N6 = "6";
    public static final String N7 = "7";
    public static final String N8 = "8";
    /**
     * N9 ends the run of single digits. Each of N0 to N9 has length() 1, and charAt(0) gives the
     * digit character, so N9.charAt(0) is '9' and Character.getNumericValue of that char is 9.
     */
    public static final String N9 = "9";

    public static final String CF = "cf";
    /**
     * TYPE holds the lowercase word "type". String.equals is case-sensitive, so "Type" or "TYPE"
     * would not match it, whereas equalsIgnoreCase would.
     */
    public static final String TYPE = "type";
    /**
     * N240 to N243 hold four consecutive three-digit numbers as text. String comparison orders
     * them the same as numbers only because all four have the same length. "240".compareTo("1000")
     * is positive although 240 is the smaller number, so numeric ordering or range checks need
     * Integer.parseInt first.
     */
    public static final String N240 = "240";
    public static final String N241 = "241";
    public static final String N242 = "242";
    public static final String N243 = "243";
    /**
     * 逗号
     */
    public static final String SPLIT = ",";
    /**
     * 根节点：$
     */
    public static final String DOLLAR = "$";
    /**
     * 左中括号：[
     */
    public static final String LEFT_BRACKET = "[";
    /**
     * 右中括号：]
     */
    public static final String RIGHT_BRACKET = "]";
    /**
     * 下划线
     */
    public static final String UNDERLINE = "_";
    /**
     * 横线（减号）
     */
    public static final String MINUS = "-";
    /**
     * PERIOD is a single dot. Passed to String.split, it is read as a regular expression that
     * matches any character, so "a.b".split(PERIOD) returns an empty array rather than [a, b]. To
     * split on a literal dot, pass Pattern.quote(PERIOD) or the escaped pattern "\\.".
     */
    public static final String PERIOD = ".";
    /**
     * COMMA holds the same comma as SPLIT above. Either can be passed to split, because a comma
     * has no special meaning in a regular expression, so "a,b".split(COMMA) gives [a, b]. They are
     * separate fields, so changing one value leaves the other unchanged.
     */
    public static final String COMMA = ",";
    /**
     * OCTOTHORPE is the hash sign held as a one-character String rather than a char. It therefore
     * fits String APIs such as split, contains, startsWith and concatenation. In a regular
     * expression compiled without the COMMENTS flag, it matches itself literally.
     */
    public static final String OCTOTHORPE = "#";
    /**
     * 冒号
     */
    public static final String COLON = ":";
    /**
     * 与
     */
    public static final String AND = "&";
    /**
     * 等于号
     */
    public static final String EQUAL = "=";
    /**
     * 竖线
     */
    public static final String VERTICAL = "|";
    /**
     * 车型图片路径
     */
    public static final String IMG_VEHICLE_MODEL = "/web/img/vehiclemodel/";
    /**
     * 数据导出路径
     */
    public static final String FILE_EXPORT_DATA = "web/file/exportdata/";
    /**
     * 组织结构导出路径
     */
    public static final String FILE_EXPORT_ORG = "web/file/exportdata/organization";
    /**
     * 组织Logo图片路径
     */
    public static final String IMG_ORG_LOGO = "/web/img/orglogo/";

    /**
     * 广告图片地址
     */
    public static final String ADVERT_IMAGE_PATH = "/app/advert/";

    /**
     * 系统标示前缀
     */
    public static final String SYS_MARKING_PREFIX_UML = "BELNEMEX";

    /**
     * cookie USERID
     */
    public static final String COOKIE_USERID = "COOKIE_USERID";
    /**
     * cookie ORGID
     */
    public static final String COOKIE_ORGID = "COOKIE_ORGID";
    /**
     * 登录日志（登录时）
     */
    public static final String LOGIN = "登录";
    /**
     * 车型管理
     */
    public static final String VEHICLEMODELMANAGE = "车型管理";
    /**
     * 车辆管理
     */
    public static final String VEHICLEMANAGE = "车辆管理";
    /**
     * 终端管理
     */
    public static final String TERMINALMANAGE = "终端管理";
    /**
     * sim卡管理
     */
    public static final String SIMMANAGE = "sim卡管理";
    /**
     * 保险管理
     */
    public static final String INSURANCEMANAGE = "保险管理";
    /**
     * 订单管理
     */
    public static final String ORDERMANAGE = "订单管理";
    /**
     * 会员管理
     */
    public static final String MEMBERMANAGE = "会员管理";
    /**
     * 车辆绑定
     */
    public static final String VEHICLEBOUND = "车辆绑定";
    /**
     * 账号管理
     */
    public static final String USERMANAGE = "账号管理";
    /**
     * 机构管理
     */
    public static final String ORGANIZATIONMANAGE = "机构管理";
    /**
     * 角色管理
     */
    public static final String ROLEMANAGE = "角色管理";
    /**
     * 车辆调配
     */
    public static final String VEHICLEALLOCATE = "车辆调配";
    /**
     * 车辆监控
     */
    public static final String VEHICLEMONITOR = "车辆监控";
    /**
     * 维修站管理
     */
    public static final String MAINTENCESTATIONMANAGE = "维修站管理";
    /**
     * 分组管理
     */
    public static final String ORGGROUPMANAGE = "分组管理";
    /**
     * 丢失管理
     */
    public static final String LOSEMANAGE = "丢失管理";
    /**
     * 车辆统计
     */
    public static final String VEHICLESTATISTICS = "车辆统计";
    /**
     * 车型统计
     */
    public static final String VEHICLEMODELSTATISTICS = "车型统计";
    /**
     * 车辆报警统计
     */
    public static final String VEHICLEALARMSTATISTICS = "车辆报警统计";
    /**
     * 车型报警统计
     */
    public static final String VEHICLEMODELALARMSTATISTICS = "车型报警统计";
    /**
     * 离线统计
     */
    public static final String OFFLINESTAT = "离线统计";
    /**
     * 车主信息
     */
    public static final String VEHICLEOWNER = "车主信息";
    /**
     * 站内消息
     */
    public static final String INSTATIONMESSAGE = "站内消息";
    /**
     * 默认登入
     */
    public static final String LOGININ = "登入";
    /**
     * 登出
     */
    public static final String LOGINOUT = "登出";
    /**
     * 添加
     */
    public static final String ADD = "添加";
    /**
     * 修改
     */
    public static final String EDIT = "修改";
    /**
     * 删除
     */
    public static final String DELETE = "删除";
    /**
     * 导入
     */
    public static final String IMPORT = "导入";
    /**
     * 冻结
     */
    public static final String FREEZE = "冻结";
    /**
     * 解冻
     */
    public static final String UNFREEZE = "解冻";
    /**
     * 重置密码
     */
    public static final String RESET = "重置密码";
    /**
     * 上锁
     */
    public static final String LOCK = "上锁";
    /**
     * 解锁
     */
    public static final String UNLOCK = "解锁";
    /**
     * 吊销/启用
     */
    public static final String STARTORREVOKE = "吊销/启用";
    /**
     * 修改密码
     */
    public static final String EDITPASSWORD = "修改密码";
    /**
     * 调配
     */
    public static final String ALLOCATE = "调配";
    /**
     * 多设备号查询
     */
    public static final String ALLDIDSEARCH = "多设备号查询";
    /**
     * 全部
     */
    public static final String ALL ="全部";
    /**
     * 标记丢失
     */
    public static final String REMARKLOSE="标记丢失";
    /**
     * 移除丢失
     */
    public static final String REMOVELOSE="移除丢失";
    /**
     * 更换终端
     */
    public static final String CHANGETERMINAL = "更换终端";
    /**
     * 里程统计
     */
    public static final String MILEAGESTATISTICS="里程统计";
    /**
     * 天数统计
     */
    public static final String DAYSTATISTICS="天数统计";
    /**
     * 能耗统计
     */
    public static final String ENERGYSTATISTICS="能耗统计";
    /**
     * 充电统计
     */
    public static final String CHARGESTATISTICS="充电统计";


    /**
     * 防盗控制
     */
    public static final String B001 = "B001";
    /**
     * ACC输出
     */
    public static final String B002 = "B002";

    /**
     * 上锁/解锁
     */
    public static final String B003 = "B003";
    /**
     * 终端巡检
     */
    public static final String B004 = "B004";
    /**
     * 远程寻车
     */
    public static final String B005 = "B005";
    /**
     * 车门控制
     */
    public static final String B006 = "B006";
    /**
     * 尾箱
     */
    public static final String B007 = "B007";
    /**
     * 前左车窗
     */
    public static final String B016 = "B016";
    /**
     * 前右车窗
     */
    public static final String B017 = "B017";
    /**
     * 后左车窗
     */
    public static final String B018 = "B018";
    /**
     * 后右车窗
     */
    public static final String B019 = "B019";
    /**
     * 驾驶模式
     */
    public static final String B021 = "B021";

    //设备参数设置
    /**
     * 设置蓝牙功率
     */
    public static final String COMMAND_135_KEY = "135";

    /**
     * 设置震动灵敏度
     */
    public static final String COMMAND_136_KEY = "136";

    /**
     * 设置自动锁车时间
     */
    public static final String COMMAND_137_KEY = "137";

    /**
     * 设定VCU功能配置
     */
    public static final String COMMAND_143_KEY = "143";

    /**
     * 设定第三方T-BOX使能配置
     */
    public static final String COMMAND_165_KEY = "165";

    //  防盗控制
    /**
     * 撤防
     */
    public static final String B001_0 = "撤防";
    /**
     * 设防
     */
    public static final String B001_1 = "设防";

    //  ACC输出
    /**
     * 关闭 ACC 输出
     */
    public static final String B002_0 = "关闭 ACC 输出";
    /**
     * 启动 ACC 输出
     */
    public static final String B002_1 = "启动 ACC 输出";
    //  上锁/解锁
    /**
     * 解锁
     */
    public static final String B003_0 = "解锁";

    /**
     * 终端巡检
     */
    public static final String B004_1 = "终端巡检";
    /**
     * 锁车
     */
    public static final String B003_1 = "锁车";
    //  远程寻车
    /**
     * 远程寻车
     */
    public static final String B005_1 = "远程寻车";
    //  车门解锁/上锁
    /**
     * 车门解锁
     */
    public static final String B006_1 = "车门解锁";
    /**
     * 车门上锁
     */
    public static final String B006_2 = "车门上锁";
    //  尾箱控制
    /**
     * 无控制
     */
    public static final String B007_0 = "无控制";
    /**
     * 后备箱门开启
     */
    public static final String B007_1 = "后备箱门开启";
    /**
     * 后备箱门关闭
     */
    public static final String B007_2 = "后备箱门关闭";
    //  前左车窗
    /**
     * 无控制
     */
    public static final String B016_0 = "无控制";
    /**
     * 前左车窗上升
     */
    public static final String B016_1 = "前左车窗上升";
    /**
     * 前左车窗下降
     */
    public static final String B016_2 = "前左车窗下降";
    //  前右车窗
    /**
     * 无控制
     */
    public static final String B017_0 = "无控制";
    /**
     * 前右车窗上升
     */
    public static final String B017_1 = "前右车窗上升";
    /**
     * 前右车窗下降
     */
    public static final String B017_2 = "前右车窗下降";
    //  后左车窗
    /**
     * 无控制
     */
    public static final String B018_0 = "无控制";
    /**
     * 后左车窗上升
     */
    public static final String B018_1 = "后左车窗上升";
    /**
     * 后左车窗下降
     */
    public static final String B018_2 = "后左车窗下降";
    //  后右车窗
    /**
     * 无控制
     */
    public static final String B019_0 = "无控制";
    /**
     * 后右车窗上升
     */
    public static final String B019_1 = "后右车窗上升";
    /**
     * 后右车窗下降
     */
    public static final String B019_2 = "后右车窗下降";
    //  驾驶模式
    /**
     * 不限速
     */
    public static final String B021_0 = "不限速";
    /**
     * 低等级限速
     */
    public static final String B021_1 = "低等级限速";
    /**
     * 中等级限速
     */
    public static final String B021_2 = "中等级限速";
    /**
     * 高等级限速
     */
    public static final String B021_3 = "高等级限速";
    //参数设置指令
    /**
     * 设定蓝牙功率
     */
    public static final String COMMAND_135 = "设定蓝牙功率";
    /**
     * 设定震动灵敏度
     */
    public static final String COMMAND_136 = "设定震动灵敏度";
    /**
     * 设定自动锁车时间
     */
    public static final String COMMAND_137 = "设定自动锁车时间";
    /**
     * 设定VCU功能配置
     */
    public static final String COMMAND_143 = "设定VCU功能设置";
    /**
     * 设定第三方T-BOX使能配置
     */
    public static final String COMMAND_165 = "设定第三方T-BOX使能设置";

    /**
     * 参数设置指令名称
     */
    public static final String COMMAND_SETARG_NAME = "参数设置";
    /**
     * 参数查询指令名称
     */
    public static final String COMMAND_GETARG_NAME = "参数查询";
    /**
     * 设备升级指令名称
     */
    public static final String COMMAND_UPDATE_NAME = "设备升级";
    /**
     * 控制
     */
    public static final String COMMAND_CONTROL = "CONTROL";
    /**
     * 参数设置
     */
    public static final String COMMAND_SETARG = "SETARG";
    /**
     * 参数查询
     */
    public static final String COMMAND_GETARG = "GETARG";
    /**
     * 设备升级
     */
    public static final String COMMAND_UPDATE = "UPDATE";

    /**
     * 批量设置最大条数
     */
    public static final String BATCH_PARAM_SET_MAX = "批量设置最大条数1000";
    /**
     * 设备号
     */
    public static final String FIXED_NAME = "设备号";
    /**
     *车辆设备锁车状态  133
     */
    public static final String LOCKSTATUS="133";
    /**
     *车辆vin码
     */
    public static final String VEHICLEVIN="128";
    /**
     *车辆电子锁使能  143
     */
    public static final String LOCKENABLE="143";
    /**
     *车辆电子锁提醒类型 145
     */
    public static final String REMINDTYPE="145";
    /**
     *车辆开锁提醒类型  150
     */
    public static final String LOCKREMIND="150";
    /**
     *电机型号 140
     */
    public static final String MOTORCODE="140";
    /**
     *电池型号 139
     */
    public static final String BATTERYCODE="139";
    /**
     *电机控制器型号 146
     */
    public static final String MOTORCONTROLLERCODE="146";
    /**
     *电池厂商 147
     */
    public static final String BATTERYTYPE="147";
    /**
     *电机厂商 148
     */
    public static final String MOTORTYPE="148";
    /**
     *电机控制器厂商 149
     */
    public static final String MOTORCONTROLLERTYPE="149";
    /**
     *充电回路数 144
     */
    public static final String CHARGECOUND="144";
    /**
     *设置成功
     */
    public static final String MES_SUCCESS_SET = "设置成功!";
    /**
     * 终端参数设置表
     */
    public static final String PARAMSETTEMPLATENAME="终端参数设置表";
    /**
     *终端号有重复,请仔细校对表格数据
     */
    public static final String DIDREPEAT="终端号有重复,请仔细校对表格数据!";
    /**
     * SL0 to SL3 each store their own field name as the value, so SL2 is "SL2". Renaming one of
     * these fields does not change the text it holds. Values compared against them match only this
     * exact upper-case text.
     */
    public static final String SL0 = "SL0";
    public static final String SL1 = "SL1";
    public static final String SL2 = "SL2";
    /**
     * SL3 closes a run of four values whose third character is a digit from 0 to 3. So
     * SL3.charAt(2) is '3' and SL3.substring(2) is "3", while every value shares the prefix "SL".
     */
    public static final String SL3 = "SL3";
    
    /**
     * L0 and L1 store exactly their own names as text, "L0" and "L1". As with the other constants,
     * comparison is case-sensitive, so "l0" does not equal L0.
     */
    public static final String L0 = "L0";
    public static final String L1 = "L1";
    
    /**
     * VCU0 and VCU1, the last fields, also store their own names. Both share the prefix "VCU", so
     * "VCU1".substring(3) is "1", and startsWith("VCU") is true for both values.
     */
    public static final String VCU0 = "VCU0";
    public static final String VCU1 = "VCU1";
}
