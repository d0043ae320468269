/*
 * Manages the bindings between members and vehicles, and sends remote commands to a vehicle's
 * terminal: lock, unlock, speed limit, lock enable and VCU enable. Bindings are read and written
 * through the member-vehicle, member, vehicle and user mappers, and deletes are soft deletes that
 * set an enable flag. Every command method first asks the big-data API whether the device is
 * online. If it is, the command goes out as an HTTP GET to the vehicle-lock service. If it is not,
 * the command is saved as a pending send-command history row and also cached in Redis under the
 * device id. confirm() checks the operator's password and then dispatches an operation code to one
 * of these methods.
 */
package com.belnemex.service.operation.impl;

import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.HttpServiceClient;
import com.belnemex.common.utils.RondomNumUtil;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.Member;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.SendCommandHistory;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.MemberMapper;
import com.belnemex.mapper.MemberVehicleMapper;
import com.belnemex.mapper.SendCommandHistoryMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.operation.MemberVehicleService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import uml.api.bigdata.BigDataApi;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.Environment;

@Service
@Transactional
public class MemberVehicleServiceImpl implements MemberVehicleService {

    private static Log logger = LogFactory.getLog(MemberVehicleServiceImpl.class);
    @Autowired
    private MemberVehicleMapper memberVehicleMapper;
    @Autowired
    private MemberMapper memberMapper;
    @Autowired
    private VehicleMapper vehicleMapper;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private SendCommandHistoryMapper sendCommandHistoryMapper;
    /**
     * Source of the device online status that decides whether a command is sent now or queued.
     */
    @Autowired
    private BigDataApi bigDataApi;
    /**
     * Used only by isOnlineByDid, to cache the pending command for an offline device as
     * "commandType#historyId" under the device id.
     */
    @Autowired
    protected RedisDaoSupport writeJedisDao;


    /**
     * Runs the count query first and runs the page query only when the count is positive, so an
     * empty result costs a single query. Total and filtered counts are both set to the same
     * unfiltered count.
     */
    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = memberVehicleMapper.queryCount(paramModel);
        if (count > 0) {
            List<MemberVehicle> list = memberVehicleMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        } else {
            // On zero matches the data is the integer 0 rather than an empty list, so callers must
            // not assume a list here.
            result.setData(0);
        }
        return result;
    }

    /**
     * Soft-deletes a binding by setting enableFlag to "0" and updating the row. A binding whose
     * parentId is null is treated as the primary one, and deleting it also disables every binding
     * that selectByMap returns for the same VIN. A secondary binding disables only itself.
     */
    @Override
    public PageModel deleteByPrimaryKey(String id) {
        PageModel result = new PageModel();
        int count = 0;
        if (null != id) {
            MemberVehicle memberVehicle = memberVehicleMapper.selectByPrimaryKey(id);
            // 如果主状态，级联删除子状态
            if (memberVehicle.getParentId() == null) {
                // The cascade matches on VIN alone, so secondary bindings are found whatever their
                // member or channel, and the primary row itself is in the list too.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("vin", memberVehicle.getVin());
                List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
                for (MemberVehicle mv : list) {
                    mv.setEnableFlag("0");
                    count = memberVehicleMapper.updateByPrimaryKey(mv);
                    // Stops at the first update that affects no row, so count holds the result of
                    // the last update tried. If selectByMap returns an empty list, count stays 0
                    // and the message reports failure.
                    if (count == 0) {
                        break;
                    }
                }
            } else {
                memberVehicle.setEnableFlag("0");
                count = memberVehicleMapper.updateByPrimaryKey(memberVehicle);
            }
            // Success is judged only from the last update's row count, not from a total over all
            // rows.
            result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public MemberVehicle selectByPrimaryKey(String id) {
        MemberVehicle memberVehicle = memberVehicleMapper.selectByPrimaryKey(id);
        return memberVehicle;
    }

    /**
     * Sends a lock command. The online check gets command type "1", which isOnlineByDid records as
     * a lock when it queues the command for an offline device. The result message is the remote
     * service's message, a fixed failure text, a success text, or "vehicle offline" when the
     * command was queued instead of sent.
     */
    @Override
    public PageModel lock(String userName, String did, String vin, String userId, String didOrgId) {
        PageModel result = new PageModel();
        if (null != did) {
            try {
                // A false result also means isOnlineByDid has already stored a pending command for
                // later sending, unless the status list was empty.
                boolean flag = isOnlineByDid(did, "1", vin, userId, didOrgId);
                if (flag) {
                    Map<String, String> params = new HashMap<>();
                    params.put("dids", did);
                    params.put("userPhone", userName);
                    JSONObject r = HttpServiceClient.httpRequestToString(Utils.getPropertiesVal("vehicle_lock_Url") + "/api/lockVehicleOfWeb",
                            "get",
                            params
                    );
                    // The remote service signals success with code 0. A non-numeric code makes
                    // parseInt throw, and the catch block below handles that.
                    if (Integer.parseInt(r.getString("code")) != 0) {
                        if (!StringUtils.isEmpty(r.getString("message")))
                            result.setResultMsg(r.getString("message"));
                        else
                            result.setResultMsg("指令发送失败!");
                    } else {
                        result.setResultMsg("操作成功!");
                    }
                } else {
                    result.setResultMsg("车辆不在线");
                }
            } catch (Exception e) {
                logger.error("下发锁车指令异常:{}", e);
            }
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public List<MemberVehicle> selectByMap(Map<String, Object> map) {
        return memberVehicleMapper.selectByMap(map);
    }

    /**
     * Creates a new binding. It rejects an exact duplicate on member phone, VIN and channel. On
     * the first binding of a vehicle it may set the vehicle's service expiry. It fills in
     * generated and looked-up fields, and it links the new row to the VIN's main binding if one
     * exists.
     */
    @Override
    public PageModel insert(MemberVehicle record) {
        PageModel result = new PageModel();
        Map<String, Object> map = new HashMap<String, Object>();
        if (null != record) {
            map.put("memberPhone", record.getMemberPhone());
            map.put("vin", record.getVin());
            map.put("channelNo", record.getChannelNo());
            List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
            // Any existing row for the same phone, VIN and channel stops the insert before
            // anything is written.
            if (list.size() > 0) {
                result.setResultMsg("会员与车辆绑定关系已存在");
                return result;
            }
            Date now = new Date();
            // Without the phone the map queries by VIN and channel only, through the variant whose
            // name says enable is ignored. This decides whether the vehicle has ever been bound on
            // this channel.
            map.remove("memberPhone");
            List<MemberVehicle> isExitlist = memberVehicleMapper.selectByMapNoEnable(map);
            Vehicle ve = new Vehicle();
            ve.setVin(record.getVin());
            Vehicle vehicle = vehicleMapper.queryVehicleTerByVin(ve);
            // 首次添加车辆,查看车辆表维保时间是否为空
            if (isExitlist.size() == 0 && vehicle != null && vehicle.getServiceExpirationTime() == null) {
                // The expiry is set only when the vehicle has no bindings, exists, has no expiry
                // yet, and has a terminal type other than "2". Terminal type "2" leaves the expiry
                // empty.
                if (!vehicle.getTerminal().getTerType().equals("2")) {
                    // 服务到期时间 = 当前时间+1年-1天
                    Calendar calendar = Calendar.getInstance();
                    // Adding one year and then subtracting one day gives an expiry of the 9th of
                    // the same month one year later for a binding made on the 10th of a month.
                    calendar.setTime(now);
                    calendar.add(Calendar.YEAR, 1);
                    calendar.add(Calendar.DATE, -1);
                    Date endTime = calendar.getTime();
                    vehicle.setServiceExpirationTime(endTime);
                    vehicleMapper.updateVehicle(vehicle);
                }
            }
            // The new row always gets a fresh UUID and status 0 for both vehicle and binding, and
            // the current time as a "yyyy-MM-dd HH:mm:ss" string for the purchase date.
            record.setId(UUIDGenerator.getUUID());
            record.setVehicleStatus(0);
            record.setBindingStatus(0);
            record.setVehicleBuydate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            // The map is cleared and reused for the member lookup, where the binding's channel
            // number is matched as the member's userType.
            map.clear();
            map.put("phone", record.getMemberPhone());
            map.put("userType", record.getChannelNo());
            Member member = memberMapper.selectByMap(map);
            if (member != null)
                record.setMemberId(member.getId());
            if (null != vehicle)
                record.setVehicleId(vehicle.getId());
            // If the VIN already has a main binding, the new row becomes a child of it. Otherwise
            // parentId stays null, and the new row is the one that deleteByPrimaryKey treats as
            // primary.
            MemberVehicle mv = memberVehicleMapper.selectMainBinding(record.getVin());
            if (null != mv)
                record.setParentId(mv.getId());
            int count = memberVehicleMapper.insert(record);
            result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * Reports whether a VIN on a channel can take another binding. The data map holds the terminal
     * did, a memberRole of 0 when nobody is bound or 1 when more bindings are allowed, and a text
     * listing the existing bindings.
     */
    @Override
    public PageModel getInfo(String vin, String channelNo) {
        PageModel result = new PageModel();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vin", vin);
        map.put("channelNo", channelNo);
        Vehicle vehicle = vehicleMapper.queryVehicleByVinChannelNo(map);
        // An unknown VIN or channel returns a PageModel with no data at all, not an empty map.
        if (vehicle == null)
            return result;
        // The vehicle is loaded a second time with queryVehicle, and the terminal did is read from
        // this second result.
        vehicle = vehicleMapper.queryVehicle(vehicle);
        if (vehicle != null)
            resultMap.put("did", vehicle.getTerminal().getDid());
        List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
        StringBuffer existMemberRole = new StringBuffer();
        // With no existing bindings the caller would become the owner, so memberRole is 0 and no
        // existing-binding text is set.
        if (list.size() == 0) {// 车主
            resultMap.put("memberRole", 0);
        } else if (list.size() == 3) {  // 车辆数已达最大限制3
            for (MemberVehicle mv : list) {
                if (mv.getParentId() != null)
                    existMemberRole.append("副账户（");
                else
                    existMemberRole.append("主账户（");
                existMemberRole.append(mv.getMemberPhone() + "）");
                existMemberRole.append("、");
            }
            // Each row adds "主账户（phone）、" or "副账户（phone）、" depending on whether it has a parentId,
            // and the substring drops the trailing separator. Rows A (primary) and B (secondary)
            // give "主账户（A）、副账户（B）". In this full case memberRole is not put at all.
            resultMap.put("existMemberRole", existMemberRole.substring(0, existMemberRole.length() - 1));
        } else {// 有车主，有副账户（可绑定）
            for (MemberVehicle mv : list) {
                if (mv.getParentId() != null)
                    existMemberRole.append("副账户（");
                else
                    existMemberRole.append("主账户（");
                existMemberRole.append(mv.getMemberPhone() + "）");
                existMemberRole.append("、");
            }
            resultMap.put("existMemberRole", existMemberRole.substring(0, existMemberRole.length() - 1));
            // Between one and two existing bindings, another member may bind as a secondary
            // account, which is memberRole 1.
            resultMap.put("memberRole", 1);
        }
        result.setData(resultMap);
        return result;
    }

    /**
     * Same flow as lock but calls the unlock endpoint. It passes command type "0", which
     * isOnlineByDid records as an unlock when queuing for an offline device.
     */
    @Override
    public PageModel unlock(String userName, String did, String vin, String userId, String didOrgId) {
        PageModel result = new PageModel();
        if (null != did) {
            try {
                boolean flag = isOnlineByDid(did, "0", vin, userId, didOrgId);
                if (flag) {
                    Map<String, String> params = new HashMap<>();
                    params.put("dids", did);
                    params.put("userPhone", userName);
                    JSONObject r = HttpServiceClient.httpRequestToString(Utils.getPropertiesVal("vehicle_lock_Url") + "/api/unLockVehicleOfWeb",
                            "get",
                            params
                    );
                    if (Integer.parseInt(r.getString("code")) != 0) {
                        if (!StringUtils.isEmpty(r.getString("message")))
                            result.setResultMsg(r.getString("message"));
                        else
                            result.setResultMsg("指令发送失败!");
                    } else {
                        result.setResultMsg("操作成功!");
                    }
                } else {
                    result.setResultMsg("车辆不在线");
                }
            } catch (Exception e) {
                logger.error("下发解锁指令异常:{}", e);
            }
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public Vehicle queryVehicleByVin(Map<String, Object> map) {
        return vehicleMapper.queryVehicleByVinChannelNo(map);
    }

    // 根据会员编码查询其相关车辆
    @Override
    public PageModel queryDetailForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The equalMap "id" is a member id. With an empty id the result is a PageModel with
        // nothing set.
        if (!StringUtils.isEmpty(paramModel.getEqualMap().get("id"))) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("memberId", paramModel.getEqualMap().get("id"));
            List<MemberVehicle> mvs = memberVehicleMapper.selectByMap(map);
            // 该会员已有车辆绑定
            if (mvs.size() > 0) {
                // The detail queries filter on "memberId", so the id is copied under that key.
                // This changes the caller's ParamModel in place.
                paramModel.getEqualMap().put("memberId", paramModel.getEqualMap().get("id"));
                int count = memberVehicleMapper.queryDetailCount(paramModel);
                if (count > 0) {
                    List<MemberVehicle> list = memberVehicleMapper.queryDetailForPage(paramModel);
                    result.setRecordsTotal(count);
                    result.setRecordsFiltered(count);
                    result.setData(list);
                } else {
                    result.setData(0);
                }
            } else {
                // 该会员尚无车辆绑定
                Member m = memberMapper.selectByPrimaryKey((String) paramModel.getEqualMap().get("id"));
                // A member with no bindings still gets one placeholder row that holds only the
                // member's phone, with totals of 1, so the page lists the member. The member
                // lookup assumes the id exists.
                MemberVehicle mv = new MemberVehicle();
                mv.setMemberPhone(m.getPhone());
                List<MemberVehicle> list = new ArrayList<MemberVehicle>();
                list.add(mv);
                result.setRecordsTotal(1);
                result.setRecordsFiltered(1);
                result.setData(list);
            }
        }
        return result;
    }

    /**
     * Here the equalMap "id" is a member-vehicle binding id. It is used only to find that
     * binding's VIN, and the lock count and page are then queried by that VIN.
     */
    @Override
    public PageModel queryLockForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        if (!StringUtils.isEmpty(paramModel.getEqualMap().get("id"))) {
            MemberVehicle mv = memberVehicleMapper.selectByPrimaryKey((String) paramModel.getEqualMap().get("id"));
            if (mv != null) {
                // Writes the VIN into the caller's equalMap, so the lock queries see both the
                // original id and the VIN. If no binding is found the result stays empty.
                paramModel.getEqualMap().put("vin", mv.getVin());
                int count = memberVehicleMapper.queryLockCount(paramModel);
                if (count > 0) {
                    List<MemberVehicle> list = memberVehicleMapper.queryLockForPage(paramModel);
                    result.setRecordsTotal(count);
                    result.setRecordsFiltered(count);
                    result.setData(list);
                } else {
                    result.setData(0);
                }
            }
        }
        return result;
    }

    /**
     * Checks the operator's password and account status, then runs the operation code. "4" deletes
     * the binding, "1" locks, "2" unlocks, "SL0" to "SL3" set the speed limit, "L0" and "L1" set
     * lock enable, and "VCU0" and "VCU1" set VCU enable. Codes are matched without regard to case.
     * An unknown code returns an empty PageModel after a successful check.
     */
    @Override
    public PageModel confirm(String userName, String password, String id, String operation, String did, String vin, String userId, String didOrgId) {
        PageModel pageModel = new PageModel();
        ParamModel paramModel = new ParamModel();
        Map<String, String> equalMap = new HashMap<>();
        equalMap.put("userName", userName);
        paramModel.setEqualMap(equalMap);
        List<User> rows = userMapper.queryUserLogin(paramModel);
        // Takes the first user row for the name. An empty result makes get(0) throw an
        // IndexOutOfBoundsException.
        User user = rows.get(0);
        // The salt is the Base64 of the MD5 of user name plus password. The password is then
        // hashed with MD5, that salt and 2 iterations, and Shiro's toString gives it as hex. It
        // must match the stored password exactly.
        String salt = new Md5Hash(user.getUserName() + password).toBase64();
        int hashIterations = 2;
        String md5Password = new Md5Hash(password, salt, hashIterations).toString();
        if (!user.getPassword().equals(md5Password)) {
            pageModel.setResultMsg("密码错误");
            return pageModel;
        }
        // The password is checked before the status, so a wrong password on a closed account
        // reports "密码错误".
        if ("0".equalsIgnoreCase(user.getUserStatus())) {
            pageModel.setResultMsg("账号已注销");
            return pageModel;
        }
        if ("4".equalsIgnoreCase(operation)) {
            pageModel = this.deleteByPrimaryKey(id);
        } else if ("1".equalsIgnoreCase(operation)) {
            // After the lock call, every binding row whose vehicleId matches the passed id is set
            // to status 1. This runs whatever the lock result was.
            pageModel = this.lock(userName, did, vin, userId, didOrgId);
            // 更新车辆表状态为锁车
            this.updateVehicleStatus("1", id);
        } else if ("2".equalsIgnoreCase(operation)) {
            pageModel = this.unlock(userName, did, vin, userId, didOrgId);
            // After unlock the rows are set to status 3, in the same way as lock sets status 1.
            this.updateVehicleStatus("3", id);
        } else if ("SL0".equalsIgnoreCase(operation)) {
            pageModel = this.speedLimit(userName, did, vin, userId, didOrgId, "SL0");
        } else if ("SL1".equalsIgnoreCase(operation)) {
            pageModel = this.speedLimit(userName, did, vin, userId, didOrgId, "SL1");
        } else if ("SL2".equalsIgnoreCase(operation)) {
            pageModel = this.speedLimit(userName, did, vin, userId, didOrgId, "SL2");
        } else if ("SL3".equalsIgnoreCase(operation)) {
            pageModel = this.speedLimit(userName, did, vin, userId, didOrgId, "SL3");
        } else if ("L0".equalsIgnoreCase(operation)) {
            pageModel = this.lockEnable(userName, did, vin, userId, didOrgId, "L0");
        } else if ("L1".equalsIgnoreCase(operation)) {
            pageModel = this.lockEnable(userName, did, vin, userId, didOrgId, "L1");
        } else if ("VCU0".equalsIgnoreCase(operation)) {
            pageModel = this.vcuEnable(userName, did, vin, userId, didOrgId, "VCU0");
        } else if ("VCU1".equalsIgnoreCase(operation)) {
            pageModel = this.vcuEnable(userName, did, vin, userId, didOrgId, "VCU1");
        }
        return pageModel;
    }

    /**
     * Same user lookup as confirm, without the password check. It throws when no user has that
     * name.
     */
    @Override
    public User queryUser(String userName) {
        ParamModel paramModel = new ParamModel();
        Map<String, String> equalMap = new HashMap<>();
        equalMap.put("userName", userName);
        paramModel.setEqualMap(equalMap);
        List<User> rows = userMapper.queryUserLogin(paramModel);
        return rows.get(0);
    }

    @Override
    public List<MemberVehicle> export(ParamModel paramModel) {
        return memberVehicleMapper.export(paramModel);
    }

    @Override
    public List<MemberVehicle> queryMemberVehicleByVid(MemberVehicle memberVehicle) {
        return memberVehicleMapper.queryMemberVehicleByVid(memberVehicle);
    }

    /**
     * 限速
     */
    @Override
    public PageModel speedLimit(String userName, String did, String vin, String userId, String idPath, String operateType) {
        // Sends a speed-limit level as operateType to the speed-limit endpoint. The same code is
        // stored as the pending command when the device is offline. The response handling matches
        // lock.
        PageModel result = new PageModel();
        if (null != did) {
            try {
                boolean flag = isOnlineByDid(did, operateType, vin, userId, idPath);
                if (flag) {
                    Map<String, String> params = new HashMap<>();
                    params.put("dids", did);
                    params.put("userPhone", userName);
                    // Unlike lock and unlock, the operation code is forwarded to the remote
                    // service, so one endpoint serves all four levels.
                    params.put("operateType", operateType);

                    JSONObject r = HttpServiceClient.httpRequestToString(Utils.getPropertiesVal("vehicle_lock_Url") + "/api/speedLimitVehicleOfWeb",
                            "get",
                            params
                    );
                    if (Integer.parseInt(r.getString("code")) != 0) {
                        if (!StringUtils.isEmpty(r.getString("message")))
                            result.setResultMsg(r.getString("message"));
                        else
                            result.setResultMsg("指令发送失败!");
                    } else {
                        result.setResultMsg("操作成功!");
                    }
                } else {
                    result.setResultMsg("车辆不在线");
                }
            } catch (Exception e) {
                logger.error("下发限速指令异常:{}", e);
            }
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * 锁车使能
     */
    @Override
    public PageModel lockEnable(String userName, String did, String vin, String userId, String idPath, String operateType) {
        // Toggles lock enable with "L0" or "L1". The online check, the queuing and the response
        // handling are the same as in speedLimit, and only the endpoint differs.
        PageModel result = new PageModel();
        if (null != did) {
            try {
                boolean flag = isOnlineByDid(did, operateType, vin, userId, idPath);
                if (flag) {

                    Map<String, String> params = new HashMap<>();
                    params.put("dids", did);
                    params.put("userPhone", userName);
                    params.put("operateType", operateType);

                    JSONObject r = HttpServiceClient.httpRequestToString(Utils.getPropertiesVal("vehicle_lock_Url") + "/api/lockEnableVehicleOfWeb",
                            "get",
                            params
                    );
                    if (Integer.parseInt(r.getString("code")) != 0) {
                        if (!StringUtils.isEmpty(r.getString("message")))
                            result.setResultMsg(r.getString("message"));
                        else
                            result.setResultMsg("指令发送失败!");
                    } else {
                        result.setResultMsg("操作成功!");
                    }
                } else {
                    result.setResultMsg("车辆不在线");
                }
            } catch (Exception e) {
                logger.error("设置锁车使能异常:{}", e);
            }
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * VCU使能
     */
    @Override
    public PageModel vcuEnable(String userName, String did, String vin, String userId, String idPath, String operateType) {
        // Toggles VCU enable with "VCU0" or "VCU1". It follows the same pattern as lockEnable,
        // with its own endpoint and log text.
        PageModel result = new PageModel();
        if (null != did) {
            try {
                boolean flag = isOnlineByDid(did, operateType, vin, userId, idPath);
                if (flag) {

                    Map<String, String> params = new HashMap<>();
                    params.put("dids", did);
                    params.put("userPhone", userName);
                    params.put("operateType", operateType);

                    JSONObject r = HttpServiceClient.httpRequestToString(Utils.getPropertiesVal("vehicle_lock_Url") + "/api/vcuEnableVehicleOfWeb",
                            "get",
                            params
                    );
                    if (Integer.parseInt(r.getString("code")) != 0) {
                        if (!StringUtils.isEmpty(r.getString("message")))
                            result.setResultMsg(r.getString("message"));
                        else
                            result.setResultMsg("指令发送失败!");
                    } else {
                        result.setResultMsg("操作成功!");
                    }
                } else {
                    result.setResultMsg("车辆不在线");
                }
            } catch (Exception e) {
                logger.error("设置VCU使能异常:{}", e);
            }
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    // 更新该车辆所有绑定记录的状态（1：锁车、3：解锁）
    private void updateVehicleStatus(String flag, String vehicleId) {
        // A null id skips the update entirely. Otherwise all rows found by vehicleId get the same
        // status, and they are written in one batch call.
        if (vehicleId != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("vehicleId", vehicleId);
            List<MemberVehicle> mvs = memberVehicleMapper.selectByMap(map);
            for (MemberVehicle mVehicle : mvs) {
                mVehicle.setVehicleStatus(Integer.parseInt(flag));
            }
            // An empty match list still goes to updateBatch, and the result is only logged, never
            // returned to the caller.
            int count = memberVehicleMapper.updateBatch(mvs);
            if (count > 0)
                logger.info("操作成功!");
            else
                logger.info("操作失败!");
        }
    }

    /**
     * Returns true only when the first status for the device says it is online. A null or empty
     * status list returns false and stores nothing. For an offline device it records the command
     * in the history table, caches it in Redis and returns false, so every command method reports
     * the vehicle as offline instead of sending.
     */
    private boolean isOnlineByDid(String did, String commandType, String vin, String userId, String didOrgId) throws Exception {
        try {
            List<DeviceOnlineStatus> statusList = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, Arrays.asList(did));
            // A device the API does not report on is treated as offline without queuing, unlike
            // one reported as offline.
            if (statusList == null || statusList.size() <= 0) {
                return false;
            }
            // Only the first entry is read, since the request asks about a single did.
            boolean isOnline = statusList.get(0).getOnline();
            if (isOnline) return true;
            // 设备离线：记录待下发指令并缓存
            SendCommandHistory sendCommandHistory = new SendCommandHistory();
            // This UUID is both the history row id and the part after '#' in the Redis value,
            // which ties the cache entry to the row.
            String id = UUIDGenerator.getUUID();
            sendCommandHistory.setId(id);
            sendCommandHistory.setDid(did);
            sendCommandHistory.setVin(vin);
            sendCommandHistory.setCreateUser(userId);
            sendCommandHistory.setOrgId(didOrgId);
            sendCommandHistory.setCreateTime(Calendar.getInstance().getTime());
            sendCommandHistory.setParam(commandType);
            // Maps the command code to a display name. A code not listed here leaves the name
            // empty, but the row is still saved.
            String paramName = "";
            if (commandType.equals("0")) {
                paramName = "解锁";
            } else if (commandType.equals("1")) {
                paramName = "锁车";
            } else if (commandType.equals("SL0")) {
                paramName = "不限速";
            } else if (commandType.equals("SL1")) {
                paramName = "低级限速";
            } else if (commandType.equals("SL2")) {
                paramName = "中级限速";
            } else if (commandType.equals("SL3")) {
                paramName = "高级限速";
            } else if (commandType.equals("L0")) {
                paramName = "锁车使能关闭";
            } else if (commandType.equals("L1")) {
                paramName = "锁车使能开启";
            } else if (commandType.equals("VCU0")) {
                paramName = "设置VCU使能关闭";
            } else if (commandType.equals("VCU1")) {
                paramName = "设置VCU使能开启";
            }
            sendCommandHistory.setParamName(paramName);
            sendCommandHistory.setType("133");
            sendCommandHistory.setSendStatus("0");
            sendCommandHistory.setParamsetNo(RondomNumUtil.getRandoms(0, 10, 10));
            sendCommandHistory.setExecuteCount("20");
            // If the mapper finds a recent history row that matches the new one, its sendStatus is
            // set to "2" before the new row is inserted. Each repeat of an offline command then
            // leaves one row with status "0".
            SendCommandHistory recentSendCommandHistory = sendCommandHistoryMapper.queryRecentSendCommandHistory(sendCommandHistory);
            if(recentSendCommandHistory != null){
                recentSendCommandHistory.setSendStatus("2");
                sendCommandHistoryMapper.updateSendCommandHistory(recentSendCommandHistory);
            }
            // The new pending row is written inside the caller's transaction with send status "0".
            sendCommandHistoryMapper.insertSendCommande(sendCommandHistory);
            // The Redis key is the did, so a later command for the same device replaces the cached
            // value.
            writeJedisDao.setlockVehicleValue(did, commandType + '#' + id);
            return false;
        } catch (Exception e) {
            // The error is logged and then rethrown. Each command method catches it, so the caller
            // gets a result with no message set.
            logger.error(e.fillInStackTrace());
            throw e;
        }
    }
}
