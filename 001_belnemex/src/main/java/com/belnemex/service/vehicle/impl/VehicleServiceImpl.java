/*
 * Manages vehicle records through mappers. It creates, edits and disables vehicles, and it keeps
 * each vehicle's battery-bag row and vehicle-terminal binding rows in step with it. It checks VIN,
 * plate number and device rules, both for single requests and for imported sheet rows given as a
 * JSONArray. A sheet import writes nothing unless every row passes, and duplicate VINs are then
 * collapsed by removeDuplicateVehicle. Export adds the latest values fetched per device id from
 * BigDataNeApi. A device swap replaces the binding and stores a change record. The class-level
 * @Transactional makes each public method one transaction, so a runtime exception part way through
 * rolls back the earlier writes.
 */
package com.belnemex.service.vehicle.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.StringUtil;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.BatteryBag;
import com.belnemex.domain.ChangeTerminal;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Sim;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleInfo;
import com.belnemex.domain.VehicleModel;
import com.belnemex.domain.VehicleTerminal;
import com.belnemex.mapper.BatteryBagMapper;
import com.belnemex.mapper.ChangeTerminalMapper;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.SimMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.VehicleInfoMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.mapper.VehicleModelMapper;
import com.belnemex.mapper.VehicleTerminalMapper;
import com.belnemex.service.vehicle.VehicleService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeApi;

/**
 * 车辆信息的Service接口的实现
 */
@Service
@Transactional
public class VehicleServiceImpl implements VehicleService {

    @Autowired
    private VehicleMapper vehicleMapper;

    @Autowired
    private TerminalMapper terminalMapper;

    @Autowired
    private ChangeTerminalMapper changeTerminalMapper;

    @Autowired
    private VehicleTerminalMapper vehicleTerminalMapper;

    @Autowired
    private VehicleModelMapper modelMapper;

    @Autowired
    private VehicleInfoMapper vehicleInfoMapper;

    @Autowired
    private SimMapper simMapper;

    @Autowired
    private BatteryBagMapper batteryBagMapper;

    @Autowired
    private OrganizationMapper organizationMapper;

    /**
     * Used only by queryVehicleForExport, which reads the most recent did, 3014 and 3006 columns
     * for a list of device ids.
     */
    @Autowired
    private BigDataNeApi bigDataNeApi;

    /**
     * Collapses vehicles that share a VIN, using a TreeSet whose comparator looks only at the VIN,
     * so the result comes back sorted by VIN in ascending order. For example, VINs B1, A1, B1 come
     * back as [A1, B1]. Every VIN must be non-null, because compareTo is called on it.
     */
    private static ArrayList<Vehicle> removeDuplicateVehicle(List<Vehicle> vehicleList) {
        Set<Vehicle> set = new TreeSet<Vehicle>(new Comparator<Vehicle>() {
            @Override
            public int compare(Vehicle o1, Vehicle o2) {
                //字符串,则按照asicc码升序排列
                return o1.getVin().compareTo(o2.getVin());
            }
        });
        // TreeSet.addAll keeps the element that arrived first and drops later ones with an equal
        // VIN. The first row of each VIN in list order is therefore the one that survives.
        set.addAll(vehicleList);
        return new ArrayList<Vehicle>(set);
    }

    @Override
    public Vehicle selectByMap(Map<String, Object> map) {
        return null;
    }

    /**
     * Runs the count query before the page query, and fetches the page only when the count is
     * positive.
     */
    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The same count is used for both recordsFiltered and recordsTotal.
        int count = vehicleMapper.queryCount(paramModel);
        if (count > 0) {
            List<Vehicle> vehicle = vehicleMapper.queryListForPage(paramModel);
            result.setData(vehicle);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            // With no matches, data holds the integer 0 rather than an empty list, and the record
            // totals keep whatever PageModel starts with.
            result.setData(0);
        }
        return result;
    }

    /**
     * 插入车辆信息
     */
    @Override
    public PageModel insertVehicle(Vehicle vehicle) {
        PageModel result = new PageModel();
        int count;
        // A null vehicle returns a PageModel with no result message and writes nothing.
        if (vehicle != null) {
            //查询整车VIN是否是重复的
            Vehicle ifExitVehicle = vehicleMapper.queryVehicleByVin(vehicle);
            // The VIN is checked before the plate number, and the first duplicate found returns at
            // once, before any row is written.
            if (ifExitVehicle != null) {
                result.setResultMsg("车辆vin已经存在");
                return result;
            }
            //查询车牌号是否重复
            if (vehicle.getVehicleNumber() != null && !"".equals(vehicle.getVehicleNumber())) {
                Vehicle ifExitVehicleNum = vehicleMapper.queryVehicleByNum(vehicle);
                if (ifExitVehicleNum != null) {
                    result.setResultMsg("车牌号已经存在");
                    return result;
                }
            }
            //保存车辆信息
            vehicle.setId(UUIDGenerator.getUUID());
            // The id is assigned before any insert so that the battery bag and the binding below
            // can refer to it.
            vehicle.setCreateTime(new Date());
            vehicle.setEnableFlag("1");
            vehicleMapper.insertVehicle(vehicle);
            //插入车辆电池包信息
            BatteryBag batteryBag = vehicle.getBatteryBag();
            // The battery bag is optional; it gets its own id plus the vehicle id as its link.
            if (batteryBag != null) {
                batteryBag.setVehicleId(vehicle.getId());
                batteryBag.setId(UUIDGenerator.getUUID());
                batteryBagMapper.insertBatteryBag(batteryBag);
            }
            //创建新的vehicleTerminal的关系
            VehicleTerminal vehicleTerminal = new VehicleTerminal();
            vehicleTerminal.setId(UUIDGenerator.getUUID());
            vehicleTerminal.setVehicleId(vehicle.getId());
            // A terminal is required here. The vehicle and battery-bag rows are already written by
            // this point, so if this call throws, they are undone only by the class transaction.
            vehicleTerminal.setTerminalId(vehicle.getTerminal().getId());
            count = vehicleTerminalMapper.insertVehicleTerminal(vehicleTerminal);
            // Success is judged only by the binding insert, not by the vehicle insert.
            result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        }
        return result;
    }

    /**
     * 编辑车辆
     */
    @Override
    public PageModel updateVehicle(Vehicle vehicle) {
        PageModel result = new PageModel();
        int count;
        // The plate check runs only when a plate is supplied; a null or empty plate skips it.
        if (StringUtil.isNotEmpty(vehicle.getVehicleNumber())) {
            //查询车牌号是否被使用
            int vehicleNumCount = vehicleMapper.countIsExisByVehicelNum(vehicle);
            if (vehicleNumCount > 0) {
                result.setResultMsg("车牌号已经存在");
                return result;
            }
        }
        //电池包修改操作
        BatteryBag oldBatteryBag = batteryBagMapper.selectByVehicleId(vehicle.getId());
        // The battery bag is replaced by deleting the old row and inserting a new one with a fresh
        // id. If the request carries no battery bag, the old one is removed and nothing takes its
        // place.
        if (oldBatteryBag != null) batteryBagMapper.deleteBatteryBag(vehicle.getId());
        BatteryBag batteryBag = vehicle.getBatteryBag();
        if (batteryBag != null) {
            batteryBag.setVehicleId(vehicle.getId());
            batteryBag.setId(UUIDGenerator.getUUID());
            batteryBagMapper.insertBatteryBag(batteryBag);
        }
        //其他的车辆信息进行编辑
        vehicle.setUpdateTime(new Date());
        // The result message reflects only the row count of the vehicle update.
        count = vehicleMapper.updateVehicle(vehicle);
        result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
        return result;
    }

    /**
     * 删除车辆
     * 当前车辆已经和会员进行了绑定的不允许删除,
     * 与设备的绑定关系在删除时解除
     */
    @Override
    public PageModel deleteVehicle(Vehicle vehicle) {
        PageModel result = new PageModel();
        int count;
        //判断车辆与会员是否已经绑定
        List<Vehicle> vehicleList = vehicleMapper.queryIsbound(vehicle);
        // A non-empty bound list refuses the delete before any binding is touched.
        if (vehicleList.size() > 0) {
            result.setResultMsg("车辆与会员已经绑定,不能删除");
            return result;
        }
        //判断车辆与设备是否已经绑定,如果已经绑定,将绑定关系进行解绑操作;
        VehicleTerminal vehicleTerminal = new VehicleTerminal();
        // Only the vehicle id is set, so every terminal binding of this vehicle is removed.
        vehicleTerminal.setVehicleId(vehicle.getId());
        vehicleTerminalMapper.deleteVehicleTerminal(vehicleTerminal);
        // The flag 0 is the opposite of the 1 set on insert. The whole object, carrying this flag,
        // goes to the mapper's delete call.
        vehicle.setEnableFlag("0");
        //更新车辆信息
        count = vehicleMapper.deleteVehicle(vehicle);
        result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        return result;
    }

    /**
     * 查询车辆详情
     */
    @Override
    public Vehicle queryVehicle(Vehicle vehicle) {
        // The parameter is replaced by the mapper result. If no vehicle matches, reading its id
        // throws before the battery bag is attached.
        vehicle = vehicleMapper.queryVehicle(vehicle);
        BatteryBag batteryBag = batteryBagMapper.selectByVehicleId(vehicle.getId());
        vehicle.setBatteryBag(batteryBag);
        return vehicle;
    }

    /**
     * 验证VIN,车牌号是否存在以及设备号是否可用
     */
    @Override
    public Map<String, Object> verifyVehicle(Vehicle vehicleParam) {
        // The answer is always under the key "message". Only the success path also adds
        // "vehicleList", which holds just the request vehicle.
        Map<String, Object> map = new HashMap<String, Object>();
        List<Vehicle> vehicleList = new ArrayList<Vehicle>();
        //查询整车VIN是否是重复的
        Vehicle ifExitVehicle = vehicleMapper.queryVehicleByVin(vehicleParam);
        // The checks run in order: VIN, then plate, then whether the device exists, then whether
        // it belongs to the organization. Each failure writes its own message and skips the later
        // checks.
        if (ifExitVehicle == null) {
            //查询车牌号是否重复
            if (vehicleParam.getVehicleNumber() != null && !"".equals(vehicleParam.getVehicleNumber())) {
                Vehicle ifExitVehicleNum = vehicleMapper.queryVehicleByNum(vehicleParam);
                if (ifExitVehicleNum != null) {
                    map.put("message", "车牌号已存在");
                    return map;
                }
            }
            //查询设备是否存在
            Terminal terminal = new Terminal();
            // The request must carry a terminal; only its did is copied into the lookup.
            terminal.setDid(vehicleParam.getTerminal().getDid());
            List<Terminal> list = terminalMapper.queryTerminalByDid(terminal);
            if (list.size() > 0) {
                //查询设备是否属于当前组织
                terminal.setOrgId(vehicleParam.getOrgId());
                // The same Terminal object, now carrying both did and orgId, is reused to list the
                // organization's devices.
                List<Terminal> terminalList = terminalMapper.queryTerminalByOrgId(terminal);
                List<String> didList = new ArrayList<String>();
                for (int i = 0; i < terminalList.size(); i++) {
                    didList.add(terminalList.get(i).getDid());
                }
                // Only the first device returned for the did is compared. For example, a did found
                // globally but missing from the organization's did list gives the message about
                // the device not being under the organization.
                if (didList.contains(list.get(0).getDid())) {
                    vehicleList.add(vehicleParam);
                    map.put("message", "不存在绑定关系");
                    map.put("vehicleList", vehicleList);
                } else {
                    map.put("message", "设备号不在当前组织下");
                }
            } else {
                map.put("message", "设备号不存在");
            }
        } else {
            map.put("message", "vin已存在");
        }
        return map;
    }

    /**
     * 导出
     */
    @Override
    public List<Vehicle> queryVehicleForExport(ParamModel paramModel) {
        List<Vehicle> redata = vehicleMapper.queryVehicleForExport(paramModel);
        // A null or empty result skips the big-data call and is returned as it is.
        if (redata != null && redata.size() > 0) {
            try {
                // Vehicles with no device id, or an empty one, are left out of the request and
                // keep their own fields.
                List<String> dids = new ArrayList<String>();
                redata.forEach(ve -> {
                    String did = ve.gettDid();
                    if (did != null && !"".equals(did)) {
                        dids.add(did);
                    }
                });
                if (dids.size() > 0) {
                    // The reply maps column 3014 to gpsDateTime (through DateUtil.stringToFormat)
                    // and column 3006 to softwareVersion.
                    String colums = "did,3014,3006";
                    List<Map> bigdata = bigDataNeApi.getLastCan(dids, colums);
                    Map<String, Map<Object, Object>> bigMap = new HashMap<String, Map<Object, Object>>();
                    // Rows are indexed by their did value. Null or empty rows are skipped, and a
                    // later row with the same did overwrites an earlier one.
                    bigdata.forEach(m -> {
                        if (m != null && !m.isEmpty()) {
                            bigMap.put((String) m.get("did"), m);
                        }
                    });
                    for (int i = 0; i < redata.size(); i++) {
                        Vehicle temp = redata.get(i);
                        // Only vehicles whose did came back are filled, and each of the two fields
                        // is set only when its value is non-null.
                        if (temp.gettDid() != null && bigMap.containsKey(temp.gettDid())) {

                            if (bigMap.get(temp.gettDid()).get("3014") != null) {
                                temp.setGpsDateTime(DateUtil.stringToFormat(bigMap.get(temp.gettDid()).get("3014").toString()));
                            }
                            if (bigMap.get(temp.gettDid()).get("3006") != null) {
                                temp.setSoftwareVersion(bigMap.get(temp.gettDid()).get("3006").toString());
                            }
                        }
                        redata.set(i, temp);
                    }
                }
            } catch (Exception e) {
                // Any failure, whether in the remote call or in date conversion, is printed and
                // swallowed. The list is then returned as it stood, which may be partly enriched.
                e.printStackTrace();
            }
        }
        return redata;
    }

    @Override
    public Vehicle queryVehicleByVin(Vehicle vehicle) {
        return vehicleMapper.queryVehicleByVin(vehicle);
    }

    @Override
    public Vehicle queryVehicleByNum(Vehicle vehicle) {
        return vehicleMapper.queryVehicleByNum(vehicle);
    }

    //导入服务
    @Override
    @SuppressWarnings("unchecked")
    public String importVehicle(Vehicle vehicleParam, PageModel pageModel) {
        // message stays empty while rows pass. It becomes the error text once a row fails, or
        // "success" once every row has been written.
        String message = "";
        String rowNum = "";
        // count is the sheet row number and starts at 1, so the first array element is reported as
        // row 2. Every branch below adds exactly one per element.
        int count = 1;
        //先做一个批量的新增
        List<Vehicle> vehicleList = new ArrayList<Vehicle>();
        //获取到组织包含的下级组织ID
        List<String> orgIdList = new ArrayList<String>();
        //表单中已使用的设备ID与对应的VIN
        Map<String, String> sheetTerminalVin = new HashMap<String, String>();
        // Any flag other than "success" means the parsed data is a list of failing row labels, not
        // rows; that case is handled in the else at the end.
        if (pageModel.getFlag().equals("success")) {//只有当数组中没有错误信息
            Organization organizationParam = new Organization();
            // The ids of the organizations returned for an idPath filter of the caller's orgId
            // form the allowed set checked further down.
            organizationParam.setIdPath(vehicleParam.getOrgId());
            List<Organization> organizationList = organizationMapper.queryAll(organizationParam);
            if (organizationList.size() > 0) {
                for (int j = 0; j < organizationList.size(); j++) {
                    orgIdList.add(organizationList.get(j).getId());
                }
            }
            JSONArray arr = (JSONArray) pageModel.getData();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                //查询组织
                String orgId = obj.getString("orgName").toString();
                // The orgName cell is passed as the key to queryOrganization; a row with no match
                // fails.
                Organization organization = organizationMapper.queryOrganization(orgId);
                //根据车型名称查询车型
                if (organization != null) {
                    VehicleModel vehicleModel = new VehicleModel();
                    vehicleModel.setName(obj.getString("vehicleModelId").toString());
                    //按组织层级取idPath中对应的一段作为车型所属组织
                    String[] str = organization.getIdPath().split("#");
                    // The idPath is split on '#'. For example, "#a" splits into ["", "a"] and uses
                    // "a", while "#a#b#c" splits into ["", "a", "b", "c"] and uses "b". A path
                    // with fewer than two parts would throw.
                    if (str.length == 2) {
                        vehicleModel.setIdPath(str[1]);
                    } else {
                        vehicleModel.setIdPath(str[2]);
                    }
                    // The model is looked up by name within that organization segment, and only
                    // the first match is used.
                    List<VehicleModel> vehicleModelList = modelMapper.queryVehicleModelListByNameAndOrgId(vehicleModel);
                    if (vehicleModelList.size() > 0) {
                        String vin = obj.getString("vin").toString();
                        Vehicle vehicle = new Vehicle();
                        vehicle.setVin(vin);
                        vehicle.setOrgId(organization.getId());
                        //查询车辆vin是否存在
                        Vehicle ifExitVehicle = vehicleMapper.queryVehicleByVin(vehicle);
                        if (ifExitVehicle == null) {
                            //查询设备did是否存在
                            String did = obj.getString("tDid").toString();
                            Terminal terminal = new Terminal();
                            terminal.setDid(did);
                            // The device must already exist; the first terminal with that did is
                            // the one used from here on.
                            List<Terminal> termianlList = terminalMapper.queryTerminalByDid(terminal);
                            if (termianlList.size() > 0) {
                                //查询该设备是否已经与车辆绑定
                                VehicleTerminal vehicleTerminal = new VehicleTerminal();
                                vehicleTerminal.setTerminalId(termianlList.get(0).getId());
                                VehicleTerminal ifExitVehicleTerminal = vehicleTerminalMapper.queryVehicleTerminal(vehicleTerminal);
                                //同一表单中该设备不能对应不同的VIN
                                String sheetVin = sheetTerminalVin.putIfAbsent(termianlList.get(0).getId(), vin);
                                // putIfAbsent records the first VIN seen for each terminal id in
                                // this sheet. A later row with the same terminal passes only if
                                // its VIN is the same, and the device must also have no existing
                                // binding. The map is updated even when the row then fails.
                                if (ifExitVehicleTerminal == null && (sheetVin == null || sheetVin.equals(vin))) {
                                    // The row's organization must be in the allowed set built from
                                    // the caller's orgId.
                                    if (orgIdList.contains(organization.getId())) {//组织必须在当前组织之下
                                        // A plate cell that is present and non-null must not
                                        // already be in use. A row without one skips the plate
                                        // check and takes the else branch.
                                        if (obj.containsKey("vehicleNumber") && obj.getString("vehicleNumber") != null) {
                                            vehicle.setVehicleNumber(obj.getString("vehicleNumber").toString());
                                            //校验车牌号是否已存在
                                            Vehicle ifExitVehicleNum = vehicleMapper.queryVehicleByNum(vehicle);
                                            if (ifExitVehicleNum == null) {
                                                // The whole row is mapped onto a new Vehicle. The
                                                // organization, model id, terminal, id, creation
                                                // time and enabled flag are then set over the mapped
                                                // values.
                                                Vehicle finalVehicle = JSONObject.toJavaObject(obj, Vehicle.class);
                                                finalVehicle.setOrgId(organization.getId());
                                                //设置车型
                                                finalVehicle.setVehicleModelId(vehicleModelList.get(0).getId());
                                                //如果该设备满足上述的逻辑验证就可以与终端设备进行绑定
                                                finalVehicle.setTerminal(termianlList.get(0));
                                                finalVehicle.setId(UUIDGenerator.getUUID());
                                                finalVehicle.setCreateTime(new Date());
                                                finalVehicle.setEnableFlag("1");
                                                vehicleList.add(finalVehicle);
                                                count++;
                                            } else {  //车牌号
                                                count++;
                                                // Failed rows are collected as, for example, "2,5,".
                                                // The trailing comma is cut each time the message is
                                                // rebuilt, giving "2,5". Each failure branch below
                                                // repeats this pattern.
                                                rowNum = rowNum + count + ",";
                                                message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                                            }
                                        } else {
                                            Vehicle finalVehicle = JSONObject.toJavaObject(obj, Vehicle.class);
                                            finalVehicle.setOrgId(organization.getId());
                                            //设置车型
                                            finalVehicle.setVehicleModelId(vehicleModelList.get(0).getId());
                                            //如果该设备满足上述的逻辑验证就可以与终端设备进行绑定
                                            finalVehicle.setTerminal(termianlList.get(0));
                                            finalVehicle.setId(UUIDGenerator.getUUID());
                                            finalVehicle.setCreateTime(new Date());
                                            finalVehicle.setEnableFlag("1");
                                            vehicleList.add(finalVehicle);
                                            count++;
                                        }
                                    } else {//组织不在当前组织之下
                                        count++;
                                        rowNum = rowNum + count + ",";
                                        message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                                    }
                                } else {
                                    count++;
                                    rowNum = rowNum + count + ",";
                                    message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                                }
                            } else {
                                count++;
                                rowNum = rowNum + count + ",";
                                message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                            }
                        } else {
                            count++;
                            rowNum = rowNum + count + ",";
                            message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                        }
                    } else {
                        count++;
                        rowNum = rowNum + count + ",";
                        message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                    }
                } else {
                    count++;
                    rowNum = rowNum + count + ",";
                    message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
                }
            }
            // Writes happen only if every element passed. An empty array also gives "success",
            // with nothing inserted.
            if (vehicleList.size() == arr.size()) {//车辆表单真正通过,才进行批量的创建
                // Rows that repeat a VIN (and, because of the sheet map, the same device) passed
                // one by one and were counted above. Only the first of them is inserted.
                List<Vehicle> vehicleNewList = removeDuplicateVehicle(vehicleList);
                for (int j = 0; j < vehicleNewList.size(); j++) {
                    Vehicle vehicleForAdd = vehicleNewList.get(j);
                    //批量创建车辆
                    vehicleMapper.insertVehicle(vehicleForAdd);
                    //设备与车辆绑定
                    VehicleTerminal vehicleTerminal = new VehicleTerminal();
                    vehicleTerminal.setId(UUIDGenerator.getUUID());
                    vehicleTerminal.setVehicleId(vehicleForAdd.getId());
                    // Each inserted vehicle is bound to the terminal that was attached during
                    // validation.
                    vehicleTerminal.setTerminalId(vehicleForAdd.getTerminal().getId());
                    vehicleTerminalMapper.insertVehicleTerminal(vehicleTerminal);
                    //保存电池包相关的数据
                    if (vehicleForAdd.getBatteryBag() != null) {
                        BatteryBag batteryBag = vehicleForAdd.getBatteryBag();
                        if (batteryBag != null) {
                            //先删除之前的电池包信息
                            batteryBagMapper.deleteBatteryBag(vehicleForAdd.getId());
                            // The battery bag comes from the row mapping. Any bag held under the
                            // new vehicle id is removed before the bag is inserted with a fresh
                            // id.
                            batteryBag.setVehicleId(vehicleForAdd.getId());
                            batteryBag.setId(UUIDGenerator.getUUID());
                            batteryBagMapper.insertBatteryBag(batteryBag);
                        }
                    }
                }
                message = "success";
            }
        } else {
            // Here the data is taken to be the list of failing row labels, which is joined into
            // the message together with the model's result text.
            List<String> list = (List<String>) pageModel.getData();
            rowNum = Utils.listToString(list);
            message = "表单中第" + rowNum + "行" + pageModel.getResultMsg();
        }
        return message;
    }

    /**
     * 判断VIN或设备是否已经绑定,
     * 如果存在则返回新建车辆和已存在的车辆
     */
    @Override
    public List<Vehicle> queryIfExitVinOrDidIsBound(List<Vehicle> vehicleListParam) {

        // For each input whose VIN or device is already bound, two entries are appended in order:
        // the input marked "新创建" and the stored vehicle marked "已存在". Unbound inputs are left out,
        // so an all-clear input gives an empty list.
        List<Vehicle> vehicleList = new ArrayList<Vehicle>();
        for (int i = 0; i < vehicleListParam.size(); i++) {
            Vehicle vehicleParam = vehicleListParam.get(i);
            Terminal terminal = new Terminal();
            // The did is wrapped in a Terminal so that the scan queries can read it from
            // vehicleParam.
            terminal.setDid(vehicleParam.gettDid());
            vehicleParam.setTerminal(terminal);
            //查询VIN是否已经绑定设备
            VehicleTerminal vehicleTerminalByVin = vehicleTerminalMapper.queryVehicleTerminalByVinForScan(vehicleParam);
            //查询设备是否已经绑定VIN
            VehicleTerminal vehicleTerminalByDid = vehicleTerminalMapper.queryVehicleTerminalByDidForScan(vehicleParam);
            if (vehicleTerminalByVin != null || vehicleTerminalByDid != null) {//设备或者VIN已经绑定
                Vehicle oldVehicle = new Vehicle();
                if (vehicleTerminalByVin != null) {
                    oldVehicle.setId(vehicleTerminalByVin.getVehicleId());
                }
                // When both the VIN and the device are bound, the vehicle id from the device side
                // wins, because it is set last.
                if (vehicleTerminalByDid != null) {
                    oldVehicle.setId(vehicleTerminalByDid.getVehicleId());
                }
                // The stored vehicle is reloaded by id. If the lookup returns nothing, the label
                // call below throws.
                oldVehicle = vehicleMapper.queryVehicle(oldVehicle);
                oldVehicle.setShowTyep("已存在");
                vehicleParam.setShowTyep("新创建");
                vehicleList.add(vehicleParam);
                vehicleList.add(oldVehicle);
            }
        }
        return vehicleList;
    }

    /**
     * 组织下拉列表点击查询车辆
     */
    @Override
    public PageModel queryVehicleListByGroup(ParamModel paramModel) {
        PageModel result = new PageModel();
        // This uses the same count-then-page pattern as queryListForPage, with the group-specific
        // count and list queries.
        int count = vehicleMapper.queryCountByGroup(paramModel);
        if (count > 0) {
            List<Vehicle> vehicle = vehicleMapper.queryVehicleListByGroup(paramModel);
            result.setData(vehicle);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * 车辆监控历史车辆查询
     */
    @Override
    public PageModel queryListForHistoryCanPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The total comes from the general queryCount, while the rows come from the history query.
        int count = vehicleMapper.queryCount(paramModel);
        if (count > 0) {
            List<Vehicle> vehicle = vehicleMapper.queryListForHistoryCanPage(paramModel);
            result.setData(vehicle);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * Refuses the swap unless the new did is returned by queryOrgRootUnboundTerminal for the
     * chosen organization scope. Otherwise it hands the did lookup to changeOperation.
     */
    @Override
    public PageModel vehicleChangeTerminal(ChangeTerminal changeTerminal) {
        PageModel result = new PageModel();
        ParamModel paramModel = new ParamModel();
        Map<String, String> likeMap = new HashMap<String, String>();
        //判断当前组织是三级还是二级组织
        Organization organization = organizationMapper.queryOrganization(changeTerminal.getOrgId());
        // A parent id of "0" or "1" uses the organization's own id. Any other parent uses the
        // third '#'-separated segment of its idPath; for example, "#r#b#c" gives "b".
        if ("0".equals(organization.getParentId()) || "1".equals(organization.getParentId())) {
            likeMap.put("orgId", changeTerminal.getOrgId());
        } else {
            String[] str = organization.getIdPath().split("#");
            likeMap.put("orgId", str[2]);
        }
        likeMap.put("did", changeTerminal.getNewDid());
        paramModel.setLikeMap(likeMap);
        // The did is sent in likeMap along with the organization scope.
        List<Terminal> terminalList = terminalMapper.queryOrgRootUnboundTerminal(paramModel);
        // An empty result returns the message that the device is not under the organization, and
        // nothing is written.
        if (terminalList.size() <= 0) {
            result.setResultMsg("设备不在组织下");
            return result;
        } else {
            //需要更换到新的设备是否存在
            Terminal newTerminal = new Terminal();
            newTerminal.setDid(changeTerminal.getNewDid());
            // The found terminal list is passed on without a size check; changeOperation reads its
            // first element.
            List<Terminal> newTerminalList = terminalMapper.queryTerminalByDid(newTerminal);
            result = changeOperation(newTerminalList, changeTerminal);
        }
        return result;
    }

    //车辆更换设备的操作
    private PageModel changeOperation(List<Terminal> newTerminalList, ChangeTerminal changeTerminal) {
        PageModel result = new PageModel();
        // The change date must be yyyy-MM-dd. It is parsed before any write, so a bad date changes
        // nothing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date changeTime = null;
        try {
            changeTime = sdf.parse(changeTerminal.getChangeTimeStr());
            //原来老的vehicleTerminal的关系解除掉
            VehicleTerminal vehicleTerminal = new VehicleTerminal();
            vehicleTerminal.setVehicleId(changeTerminal.getVehicleId());
            // Every existing binding of the vehicle is removed before the new one is created,
            // which leaves the vehicle with exactly one binding.
            vehicleTerminalMapper.deleteVehicleTerminal(vehicleTerminal);
            //创建新的vehicleTerminal的关系
            VehicleTerminal newvehicleTerminal = new VehicleTerminal();
            newvehicleTerminal.setId(UUIDGenerator.getUUID());
            newvehicleTerminal.setVehicleId(changeTerminal.getVehicleId());
            // The first terminal returned for the new did becomes the bound device. An empty list
            // throws here, after the old bindings were deleted.
            newvehicleTerminal.setTerminalId(newTerminalList.get(0).getId());
            vehicleTerminalMapper.insertVehicleTerminal(newvehicleTerminal);
            //保存更换记录表
            changeTerminal.setId(UUIDGenerator.getUUID());
            changeTerminal.setCreateTime(new Date());
            // The change record is stored as type 1, with the new terminal id and the parsed date.
            changeTerminal.setType(1);
            changeTerminal.setNewTerminalId(newTerminalList.get(0).getId());
            changeTerminal.setChangeTime(changeTime);
            int count = changeTerminalMapper.insertChangeTerminal(changeTerminal);
            result.setResultMsg(count > 0 ? "更换成功!" : "更换失败!");
        } catch (ParseException e) {
            // A parse failure is printed and returns a PageModel with no result message.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Vehicle queryVehicleAsDetail(Vehicle vehicle) {
        vehicle = vehicleMapper.queryVehicleAsDetail(vehicle);
        // The detail query result replaces the parameter, and the battery bag is attached by
        // vehicle id. A missing vehicle, model or terminal throws further down.
        BatteryBag batteryBag = batteryBagMapper.selectByVehicleId(vehicle.getId());
        vehicle.setBatteryBag(batteryBag);
        // 车型信息
        VehicleModel vehicleModel = new VehicleModel();
        vehicleModel.setId(vehicle.getVehicleModelId());
        vehicleModel = modelMapper.queryVehicleModelAsDetail(vehicleModel);
        // The vehicle info is looked up by the model id and hung on the model.
        VehicleInfo vehicleInfo = vehicleInfoMapper.queryVehicleInfoByVMid(vehicleModel.getId());
        vehicleModel.setVehicleInfo(vehicleInfo);
        // A non-empty image path is prefixed with the downLoad_Url property. A null or empty one
        // becomes "", so callers never receive null.
        String url = Utils.getPropertiesVal("downLoad_Url");
        if (vehicleModel.getImgUrl() != null && !vehicleModel.getImgUrl().equals("")) {
            url = url + vehicleModel.getImgUrl();
            vehicleModel.setImgUrl(url);
        } else {
            vehicleModel.setImgUrl("");
        }
        vehicle.setVehicleModel(vehicleModel);
        Terminal terminal = vehicle.getTerminal();
        // The SIM is found through the bound terminal's id.
        Sim sim = simMapper.querySimAsDetail(terminal.getId());
        vehicle.setSim(sim);
        return vehicle;
    }

    //导入车牌号表单数据
    @Override
    public String importVehicleNumber(PageModel pageModel) {
        // This updates existing vehicles by VIN from sheet rows. Plate number and registration
        // date are the fields checked here, and writes happen only if every row passes.
        String message = "";
        String rowNum = "";
        // As in importVehicle, the first element is reported as row 2, and each element moves
        // count forward by exactly one.
        int count = 1;
        //先做一个批量的新增
        List<Vehicle> vehicleList = new ArrayList<Vehicle>();
        if (pageModel.getFlag().equals("success")) {//只有当数组中没有错误信息
            JSONArray arr = (JSONArray) pageModel.getData();
            // An empty array is rejected with its own message instead of being counted as a
            // success.
            if (arr.size() > 0) {
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    String vin = obj.getString("vin");
                    Vehicle vehicle = new Vehicle();
                    vehicle.setVin(vin);
                    //查询车辆vin
                    int rowCount = count;
                    // rowCount holds count from before this row, so the check near the end of the
                    // row can tell whether a failure branch already advanced it.
                    Vehicle ifExitVehicle = vehicleMapper.queryVehicleByVin(vehicle);
                    if (ifExitVehicle != null){
                      // A plate that is present and not blank must not be in use by any vehicle; a
                      // duplicate fails the row.
                      if (obj.containsKey("vehicleNumber") && StringUtils.isNotBlank(obj.getString("vehicleNumber"))) {
                          vehicle.setVehicleNumber(obj.getString("vehicleNumber"));
                          //校验车牌号是否已存在
                          Vehicle ifExitVehicleNum = vehicleMapper.queryVehicleByNum(vehicle);
                          if (ifExitVehicleNum == null) {
                            // A non-blank registration date is parsed as yyyy-MM-dd. A blank one
                            // is removed from the row so that it does not reach the mapping.
                            if (obj.containsKey("registrationTimeStr") && StringUtils.isNotBlank(obj.getString("registrationTimeStr"))){
                              vehicle.setRegistrationTime(cn.hutool.core.date.DateUtil.parse(obj.getString("registrationTimeStr"),"yyyy-MM-dd"));
                            }
                              else {
                              obj.remove("registrationTimeStr");
                            }
                          } else {  //车牌号
                                  // This failure advances count itself, so the later count ==
                                  // rowCount check does not advance it a second time.
                                  count++;
                                  rowNum = rowNum + count + ",";
                                  message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "车牌号重复"+"数据输入不合规则请检查数据修改后重新导入！";
                              }
                          }else { obj.remove("vehicleNumber");
                          // With a blank or missing plate, the plate cell is removed from the row.
                          // The registration date is then handled the same way as above.
                          if (obj.containsKey("registrationTimeStr") && StringUtils.isNotBlank(obj.getString("registrationTimeStr"))){
                              vehicle.setRegistrationTime(cn.hutool.core.date.DateUtil.parse(obj.getString("registrationTimeStr"),"yyyy-MM-dd"));
                          }
                          else {
                              obj.remove("registrationTimeStr");
                          }
                          }
                      // After any row has failed, message is no longer blank, so later rows are
                      // not collected. The size check then blocks every write.
                      if (StringUtils.isBlank(message)){
                          Vehicle finalVehicle = JSONObject.toJavaObject(obj, Vehicle.class);
                          // The existing vehicle's id is set on the mapped row so that the update
                          // below targets that vehicle.
                          finalVehicle.setId(ifExitVehicle.getId());
                          vehicleList.add(finalVehicle);
                      }
                      // Advances count for a row that no failure branch has already counted.
                      if (count == rowCount) {
                          count++;
                      }
                    }else {
                        // A VIN with no stored vehicle fails the row.
                        count++;
                        rowNum = rowNum + count + ",";
                        message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "没有对应VIN"+"数据输入不合规则请检查数据修改后重新导入！";
                    }
                }
                // Updates run only when every row was collected. Rows that repeat a VIN are
                // collapsed to the first one.
                if (vehicleList.size() == arr.size()) {//车辆表单真正通过,才进行批量的编辑
                    List<Vehicle> vehicleNewList = removeDuplicateVehicle(vehicleList);
                    for (int j = 0; j < vehicleNewList.size(); j++) {
                        Vehicle vehicleForEdit = vehicleNewList.get(j);
                        //批量编辑车辆信息
                        vehicleMapper.updateVehicle(vehicleForEdit);
                    }
                    message = "success";
                }
            } else {
                message = "表单数据为空数据输入不合规则请检查数据修改后重新导入！";
            }
        } else {
            List<String> list = (List<String>) pageModel.getData();
            // The row labels are joined and every comma is stripped, then the model's result text
            // is appended directly.
            rowNum = Utils.listToString(list).replaceAll(",","");
            message = "表单中第" + rowNum + pageModel.getResultMsg();
        }
        return message;
    }
}
