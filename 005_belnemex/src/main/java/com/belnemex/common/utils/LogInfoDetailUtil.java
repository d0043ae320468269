/*
 * Turns a stored operation-log record into readable text for display. parseLogInfoDetail reads the
 * module, operation type and raw detail from a LogInfo. It treats the raw detail as a row count, a
 * comma-separated string or a JSON object, then picks a formatting rule by module name. Most rules
 * look up a name, VIN, DID, SIM number or phone through one of the injected mappers, and print "-"
 * when no row is found. The text is written back into the same LogInfo, which is also returned,
 * and a standalone main runs the bracket-and-quote stripping on a sample array string.
 */
package com.belnemex.common.utils;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.belnemex.domain.Insurance;
import com.belnemex.domain.LogInfo;
import com.belnemex.domain.MaintenceStation;
import com.belnemex.domain.Member;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.OrgGroup;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Role;
import com.belnemex.domain.Sim;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleModel;
import com.belnemex.mapper.InsuranceMapper;
import com.belnemex.mapper.MaintenceStationMapper;
import com.belnemex.mapper.MemberMapper;
import com.belnemex.mapper.MemberVehicleMapper;
import com.belnemex.mapper.OrgGroupMapper;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.PayLogMapper;
import com.belnemex.mapper.RoleMapper;
import com.belnemex.mapper.SimMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.mapper.VehicleModelMapper;

import cn.hutool.core.util.StrUtil;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 解析日志操作详细的工具类
 */
@Component
public class LogInfoDetailUtil {

    /**
     * The mappers are injected by Spring and only read from in this class. Each one turns a stored
     * id into a display value for one or more modules in the switch; vehicleMapper alone serves
     * vehicle management, order management and vehicle binding.
     */
    @Autowired
    private UserMapper userMapper;

    @Autowired
    private OrganizationMapper organizationMapper;

    @Autowired
    private RoleMapper roleMapper;

    @Autowired
    private MaintenceStationMapper maintenceStationMapper;

    @Autowired
    private OrgGroupMapper orgGroupMapper;

    @Autowired
    private VehicleModelMapper vehicleModelMapper;

    @Autowired
    private VehicleMapper vehicleMapper;

    @Autowired
    private TerminalMapper terminalMapper;

    @Autowired
    private SimMapper simMapper;

    @Autowired
    private InsuranceMapper insuranceMapper;

    @Autowired
    private PayLogMapper payLogMapper;

    @Autowired
    private MemberMapper memberMapper;

    @Autowired
    private MemberVehicleMapper memberVehicleMapper;


    /**
     * Mutates and returns the passed LogInfo itself. The first block decides how the raw detail is
     * read, and the switch branches depend on that choice: branches that call operateDetailObj
     * work only when that block parsed JSON, and branches that split operateDetail by comma rely
     * on the brackets and quotes already being stripped.
     */
    public LogInfo parseLogInfoDetail(LogInfo logInfo) {

        String operateModule = logInfo.getOperateModule();
        String getOperateType = logInfo.getOperateType();
        String operateDetail = logInfo.getOperateDetail();

        // Stays null for import operations, for the array-string modules and for records missing a
        // module or type; only the final else of the next block parses it.
        JSONObject operateDetailObj = null;

        // A missing module or type sends the record to the switch's default branch, since "其他操作"
        // matches no case. Replacing null also matters because a switch on a null String throws
        // NullPointerException.
        if (null == operateModule || null == getOperateType){
            operateModule = "其他操作";
            getOperateType = "其他操作";
            operateDetail = "其他操作";
        }else {
            //导入时操作详情为导入的条数
            if ("导入".equals(getOperateType)) {
                // Import details hold a row count, so they are never parsed as JSON; a blank count
                // is shown as "-".
                operateDetail = StrUtil.isNotBlank(operateDetail) ? operateDetail : "-";
            }else if (("车辆监控".equals(operateModule) || ("会员管理".equals(operateModule) && !"添加".equals(getOperateType)) || ("车辆绑定".equals(operateModule) && !"添加".equals(getOperateType)) || "丢失管理".equals(operateModule))) {
                //这些模块的操作详情为数组字符串，去掉括号和引号
                operateDetail = operateDetail.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
            }else{
                //此处需要将String类型转换成JSONObject的操作详情，以便后续取数据使用
                operateDetailObj = JSONUtil.parseObj(operateDetail);
            }
        }

        // Cases match the exact module names stored with the log. Any module not listed, including
        // the "其他操作" placeholder set above, falls to default.
        switch (operateModule) {
            //登录日志直接取操作类型
            case "登录":
                // Login records need no lookup: the operation type itself becomes the detail.
                logInfo.setOperateDetail(getOperateType);
                break;
            //账号管理需要将数据库中保存的id转换成实际的用户名
            case "账号管理":
                // On add the user name comes straight from the "userName" key of the submitted
                // JSON. Other non-delete types look the user up by the "id" key, and a missing
                // user becomes "-". Deletes do no lookup and keep the empty name, which the delete
                // format below never prints.
                String userName = "";
                if ("添加".equals(getOperateType)) {
                    userName = operateDetailObj.getStr("userName");
                }else if (!"删除".equals(getOperateType)) {
                    User user = userMapper.queryUser(operateDetailObj.getStr("id"));
                    if (user != null) {
                        userName = user.getUserName();
                    }else{
                        userName = "-";
                    }
                }

                if(!"删除".equals(getOperateType)){
                    // StrUtil.format fills each {} in order, so type "修改" with user name "u1"
                    // gives "修改用户：u1".
                    operateDetail = StrUtil.format("{}用户：{}", getOperateType, userName);
                }else{
                    operateDetail = StrUtil.format("{}用户", getOperateType);
                }
                logInfo.setOperateDetail(operateDetail);
                break;
            case "机构管理":
                // Same add, lookup and delete pattern as account management, reading the "name"
                // key on add and looking the organisation up by "id" otherwise.
                String orgName = "";
                if ("添加".equals(getOperateType)) {
                    orgName = operateDetailObj.getStr("name");
                }else if (!"删除".equals(getOperateType)) {
                    Organization organization = organizationMapper.queryOrganization(operateDetailObj.getStr("id"));
                    if (organization != null) {
                        orgName = organization.getName();
                    }else{
                        orgName = "-";
                    }
                }

                if (!"删除".equals(getOperateType)) {
                    operateDetail = StrUtil.format("{}机构：{}", getOperateType, orgName);
                }else{
                    operateDetail = StrUtil.format("{}机构", getOperateType);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
            case "角色管理":
                // Same pattern again, with the role name taken from the "roleName" key on add.
                String roleName = "";
                if ("添加".equals(getOperateType)) {
                    roleName = operateDetailObj.getStr("roleName");
                }else if (!"删除".equals(getOperateType)) {
                    Role role = roleMapper.queryRole(operateDetailObj.getStr("id"));
                    if (role != null) {
                        roleName = role.getRoleName();
                    }else{
                        roleName = "-";
                    }
                }
                if(!"删除".equals(getOperateType)) {
                    operateDetail = StrUtil.format("{}角色：{}", getOperateType, roleName);
                }else{
                    operateDetail = StrUtil.format("{}角色", getOperateType);
                }
                logInfo.setOperateDetail(operateDetail);
                break;
                  //车辆调配日志详情记录调配车辆的数量以及调配到的机构
            case "车辆调配":
                // For imports the detail still holds the row count left by the first block, so "5"
                // gives "导入：5 条".
                if ("导入".equals(getOperateType)) {
                    String count = operateDetail;
                    operateDetail = StrUtil.format("{}：{} 条", getOperateType, count);
                }else{
                    // Non-import reallocations keep the target organisation id and the moved
                    // vehicle ids inside an "equalMap" object.
                    JSONObject equalMap = operateDetailObj.getJSONObject("equalMap");
                    Organization organization = organizationMapper.queryOrganization(equalMap.getStr("orgId"));
                    String orgName1;
                    if (organization != null) {
                        orgName1 = organization.getName();
                    }else{
                        orgName1 = "-";
                    }

                    // The vehicle count is the number of comma-separated entries in "vids":
                    // "a,b,c" gives 3. Java's split drops trailing empty strings, so "a,b," gives
                    // 2, and an empty string still gives 1.
                    String vinCount = String.valueOf(equalMap.getStr("vids").split(",").length);
                    operateDetail = StrUtil.format("{}{}车辆到机构：{}", getOperateType, vinCount, orgName1);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
            case "车辆监控":
                // After the brackets and quotes are stripped, position 6 of the comma-separated
                // detail holds the VIN and position 3 the command code. A value inside the array
                // that itself contains a comma would shift these positions.
                String vin = operateDetail.split(",")[6];
                if (!"上锁".equals(getOperateType) && !"解锁".equals(getOperateType)) {
                    // The command code is mapped to a readable label, and a code not listed is
                    // printed unchanged. For example code "SL2" with VIN V1 gives
                    // "限速操作-中等级限速VIN：V1".
                    String optype = operateDetail.split(",")[3];

                    if ("SL0".equals(optype)){
                        optype = "限速操作-不限速";
                    }else if ("SL1".equals(optype)){
                        optype = "限速操作-低等级限速";
                    }else if ("SL2".equals(optype)) {
                        optype = "限速操作-中等级限速";
                    } else if ("SL3".equals(optype)) {
                        optype = "限速操作-高等级限速";
                    } else if ("L0".equals(optype)) {
                        optype = "参数设置-锁车使能关闭";
                    } else if ("L1".equals(optype)) {
                        optype = "参数设置-锁车使能开启";
                    } else if ("VCU0".equals(optype)) {
                        optype = "参数设置-VCU使能关闭";
                    } else if ("VCU1".equals(optype)) {
                        optype = "参数设置-VCU使能开启";
                    }

                    operateDetail = StrUtil.format("{}VIN：{}", optype, vin);
                } else {
                    // Lock and unlock skip the code mapping and use the operation type as the
                    // label.
                    operateDetail = StrUtil.format("{}VIN：{}", getOperateType, vin);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
            case "维修站管理":
                // Same pattern as the other name lookups, except the station is queried through a
                // MaintenceStation holding only the id.
                String stationName = "";
                if ("添加".equals(getOperateType)) {
                    stationName = operateDetailObj.getStr("stationName");
                }else if (!"删除".equals(getOperateType)) {
                    MaintenceStation maintenceStation = new MaintenceStation();
                    maintenceStation.setId(operateDetailObj.getStr("id"));
                    maintenceStation = maintenceStationMapper.queryMaintenceStation(maintenceStation);
                    if (maintenceStation != null) {
                        stationName = maintenceStation.getStationName();
                    }else{
                        stationName = "-";
                    }
                }

                if (!"删除".equals(getOperateType)) {
                    operateDetail = StrUtil.format("{}维修站：{}", getOperateType, stationName);
                }else{
                    operateDetail = StrUtil.format("{}维修站", getOperateType);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
            case "分组管理":
                // Same pattern, with the group name taken from the "groupName" key on add.
                String groupName = "";
                if ("添加".equals(getOperateType)) {
                    groupName = operateDetailObj.getStr("groupName");
                }else if (!"删除".equals(getOperateType)) {
                    OrgGroup orgGroup = orgGroupMapper.queryOrgGroup(operateDetailObj.getStr("id"));
                    if (orgGroup != null) {
                        groupName = orgGroup.getGroupName();
                    }else{
                        groupName = "-";
                    }
                }

                if (!"删除".equals(getOperateType)) {
                    operateDetail = StrUtil.format("{}分组：{}", getOperateType, groupName);
                }else{
                    operateDetail = StrUtil.format("{}分组", getOperateType);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
            case "丢失管理":
                // Lost-vehicle records show only the operation type; the stripped detail string is
                // not used.
                logInfo.setOperateDetail(getOperateType);
                break;
            case "远程升级":
                // Remote upgrades always show this fixed text, whatever was stored.
                operateDetail = "请查看支撑平台";
                logInfo.setOperateDetail(operateDetail);
                break;
                 //车型管理日志详细记录车型名字
            case "车型管理":
                // Add reads the "name" key; other non-delete types query through a VehicleModel
                // holding only the id.
                String vehicleModelName = "";
                if ("添加".equals(getOperateType)) {
                    vehicleModelName = operateDetailObj.getStr("name");
                }else if (!"删除".equals(getOperateType)) {
                    VehicleModel vehicleModel = new VehicleModel();
                    vehicleModel.setId(operateDetailObj.getStr("id"));
                    vehicleModel = vehicleModelMapper.queryVehicleModel(vehicleModel);
                    if (vehicleModel != null) {
                        vehicleModelName = vehicleModel.getName();
                    }else{
                        vehicleModelName = "-";
                    }
                }

                if (!"删除".equals(getOperateType)) {
                    operateDetail = StrUtil.format("{}车型：{}", getOperateType, vehicleModelName);
                }else{
                    operateDetail = StrUtil.format("{}车型", getOperateType);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
              //车辆管理日志详细记录车架号VIN，如果是更换终端则记录更换信息
            case "车辆管理":
                // Imports print the row count, adds print the "vin" key, deletes print a generic
                // text, and every other type resolves the VIN through the stored vehicle id.
                if ("导入".equals(getOperateType)) {
                    String count = operateDetail;
                    operateDetail = StrUtil.format("{}：{} 条", getOperateType, count);
                }else if ("添加".equals(getOperateType)) {
                    String vin1 = operateDetailObj.getStr("vin");
                    operateDetail = StrUtil.format("{}VIN：{}", getOperateType, vin1);
                } else {
                    if (!"删除".equals(getOperateType)) {
                        Vehicle vehicle = new Vehicle();
                        vehicle.setId(operateDetailObj.getStr("id"));
                        vehicle = vehicleMapper.queryVehicle(vehicle);
                        String vin1;
                        if (vehicle != null) {
                            vin1 = vehicle.getVin();
                        }else{
                            vin1 = "-";
                        }

                        // A terminal change prints its time and the old and new DID from the JSON,
                        // for example "VIN：V1于t将DID：D1更换为DID：D2".
                        if ("更换终端".equals(getOperateType)) {
                            String changeTimeStr = operateDetailObj.getStr("changeTimeStr");
                            String oldDid = operateDetailObj.getStr("oldDid");
                            String newDid = operateDetailObj.getStr("newDid");
                            operateDetail = StrUtil.format("VIN：{}于{}将DID：{}更换为DID：{}", vin1, changeTimeStr, oldDid, newDid);
                        }else{
                            operateDetail = StrUtil.format("{}VIN：{}", getOperateType, vin1);
                        }
                    } else {
                        operateDetail = StrUtil.format("{}车辆", getOperateType);
                    }
                }

                logInfo.setOperateDetail(operateDetail);
                break;
                //终端管理日志详细记录DID
            case "终端管理":
                // Imports print the row count; otherwise the DID comes from the "did" key on add
                // or from the terminal looked up by id, and deletes print a generic text.
                String did = "";
                if ("导入".equals(getOperateType)) {
                    String count = operateDetail;
                    operateDetail = StrUtil.format("{}：{} 条", getOperateType, count);
                }else {
                    if ("添加".equals(getOperateType)) {
                        did = operateDetailObj.getStr("did");
                    } else if (!"删除".equals(getOperateType)) {
                        Terminal terminal = new Terminal();
                        terminal.setId(operateDetailObj.getStr("id"));
                        terminal = terminalMapper.queryTerminal(terminal);
                        if (terminal != null) {
                            did = terminal.getDid();
                        }else {
                            did = "-";
                        }
                    }

                    if(!"删除".equals(getOperateType)) {
                        operateDetail = StrUtil.format("{}DID：{}", getOperateType, did);
                    }else {
                        operateDetail = StrUtil.format("{}终端", getOperateType);
                    }
                }
                logInfo.setOperateDetail(operateDetail);
                break;
                 //SIM卡管理日志详细记录SIM卡号
            case "sim卡管理":
                // Same structure as terminal management, with the "simNo" key on add and a Sim
                // lookup by id for other non-delete types.
                String simNo = "";
                if ("导入".equals(getOperateType)) {
                    String count = operateDetail;
                    operateDetail = StrUtil.format("{}：{} 条", getOperateType, count);
                } else {
                    if ("添加".equals(getOperateType)) {
                        simNo = operateDetailObj.getStr("simNo");
                    } else if (!"删除".equals(getOperateType)) {
                        Sim sim = new Sim();
                        sim.setId(operateDetailObj.getStr("id"));
                        sim = simMapper.querySim(sim);
                        if (sim != null) {
                            simNo = sim.getSimNo();
                        }else{
                            simNo = "-";
                        }
                    }
                    if(!"删除".equals(getOperateType)) {
                        operateDetail = StrUtil.format("{}SIM：{}", getOperateType, simNo);
                    }else{
                        operateDetail = StrUtil.format("{}SIM卡", getOperateType);
                    }
                }

                logInfo.setOperateDetail(operateDetail);
                break;
                //保险管理导入记录导入的条数，其他操作记录VIN
            case "保险管理":
                if ("导入".equals(getOperateType)) {
                    String count = operateDetail;
                    operateDetail = StrUtil.format("{}：{} 条", getOperateType, count);
                }else{
                    // Every non-import type, delete included, looks the insurance record up by the
                    // "id" key. The VIN is read from that record directly, not through the vehicle
                    // table.
                    Insurance insurance = insuranceMapper.selectByPrimaryKey(operateDetailObj.getStr("id"));
                    String vin1;
                    if (insurance != null) {
                        vin1 = insurance.getVin();
                    }else{
                        vin1 = "-";
                    }

                    operateDetail = StrUtil.format("{}VIN：{}", getOperateType, vin1);
                }

                logInfo.setOperateDetail(operateDetail);
                break;
                //订单管理记录订单对应车辆的VIN
            case "订单管理":
                // A missing pay log record falls back to "-", like the other lookups.
                String vid = Optional.ofNullable(payLogMapper.selectByPrimaryKey(operateDetailObj.getStr("id")))
                        .map(payLog -> payLog.getVehicleId()).orElse(null);
                // The vehicle query is skipped when no pay log or vehicle id was found. A missing
                // pay log, a missing vehicle id and a missing vehicle all end as "-".
                Vehicle vehicle= new Vehicle();
                vehicle.setId(vid);
                vehicle = vid != null ? vehicleMapper.queryVehicle(vehicle) : null;
                String vin1;
                if (vehicle != null) {
                    vin1 = vehicle.getVin();
                }else{
                    vin1 = "-";
                }

                operateDetail = StrUtil.format("{}VIN：{}", getOperateType, vin1);
                logInfo.setOperateDetail(operateDetail);
                break;
            //会员管理只记录会员电话
            case "会员管理":
                // Only add reads the "phone" key from JSON. Every other type, delete included,
                // takes the member id from position 2 of the stripped detail and looks the member
                // up, printing "-" if none is found.
                String phone = "";
                if ("添加".equals(getOperateType)) {
                    phone = operateDetailObj.getStr("phone");
                }else{
                    Member member = memberMapper.selectByPrimaryKey(operateDetail.split(",")[2]);
                    if (member != null) {
                        phone = member.getPhone();
                    }else{
                        phone = "-";
                    }
                }

                operateDetail = StrUtil.format("{}会员电话：{}", getOperateType, phone);
                logInfo.setOperateDetail(operateDetail);
                break;
            //车辆绑定记录会员电话和绑定车辆的VIN
            case "车辆绑定":
                // Add reads "memberPhone" and "vin" from the JSON. Other types go from the binding
                // record, whose id is at position 2, to its vehicle and then the VIN. A missing
                // binding sets both values to "-", while a missing vehicle affects only the VIN.
                String phone1;
                String vin2;
                if ("添加".equals(getOperateType)) {
                    phone1 = operateDetailObj.getStr("memberPhone");
                    vin2 = operateDetailObj.getStr("vin");
                }else{
                    //操作详情中下标为2的值为绑定记录的id
                    MemberVehicle memberVehicle = memberVehicleMapper.selectByPrimaryKey(operateDetail.split(",")[2]);
                    if (memberVehicle!=null){
                        phone1 = memberVehicle.getMemberPhone();
                        Vehicle vehicle1 = new Vehicle();
                        vehicle1.setId(memberVehicle.getVehicleId());
                        vehicle1 = vehicleMapper.queryVehicle(vehicle1);
                        if (vehicle1 != null) {
                            vin2 = vehicle1.getVin();
                        }else{
                            vin2 = "-";
                        }
                    }else{
                        phone1 = "-";
                        vin2 = "-";
                    }
                }

                operateDetail = StrUtil.format("{}会员电话：{} 绑定VIN：{}", getOperateType, phone1, vin2);
                logInfo.setOperateDetail(operateDetail);
                break;
            default:
                // Writing module and type back matters when they were null, as both now carry
                // "其他操作". For an unmatched non-null module the setters store the values already
                // held.
                logInfo.setOperateModule(operateModule);
                logInfo.setOperateType(getOperateType);
                logInfo.setOperateDetail("其他操作");
        }

        // Returns the same instance that was passed in, now carrying the formatted detail.
        return logInfo;
    }

    /**
     * Runs the same bracket-and-quote stripping used for the array-string modules and prints
     * position 2, the position the member and binding cases read as a record id.
     * parseLogInfoDetail never calls it.
     */
    public static void main(String[] args) {
        String operateDetail = "[\"售后客服\",\"demouser01\",\"35c2e81b5da347e78554564b358a3d89\",\"3\",\"111111\"]";
        operateDetail = operateDetail.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
        String s = operateDetail.split(",")[2];
        System.out.println(s);
    }

}
