/*
 * Backs the vehicle monitoring pages. It pulls device status, latest and historical CAN readings,
 * journeys, tracks, alarms, major alarms and command logs from the big-data API clients, joins
 * some of them with vehicle rows from the mappers by device id (did), and shapes the results into
 * PageModel objects, lists or maps for display and export. Most methods read their filters from
 * ParamModel's equal and like maps, make one or more remote calls and copy the records into domain
 * beans. getVehicleJourney, getHistoryCanInfo and exportHistoryCanInfo first swap the given did
 * for the one in use at the query time through CommonService. Failures are logged; depending on
 * the method, the caller then gets an empty or partly filled result, null, or the rethrown
 * exception.
 */
package com.belnemex.service.monitor.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.plugins.Page;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.ExportDataFileModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.AgreementGroup;
import com.belnemex.domain.RealTimeCanTab;
import com.belnemex.domain.UserAccess;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleCanInfo;
import com.belnemex.domain.VehicleCommandLog;
import com.belnemex.domain.VehicleHistoryAlarm;
import com.belnemex.domain.VehicleJourney;
import com.belnemex.domain.VehicleMonitorInfo;
import com.belnemex.domain.VehicleOpetStatistics;
import com.belnemex.domain.VehicleRealTime;
import com.belnemex.domain.VehicleTrackInfo;
import com.belnemex.service.common.CommonService;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.DeviceStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.Journey;
import uml.api.bigdata.pojo.MajorAlarmParams;
import uml.api.bigdata.pojo.VehicleDistributePage;
import uml.api.bigdata.pojo.VehicleStatistics;
import uml.tech.bigdata.sdkconfig.ProtocolSdk;

@Service
@Transactional
public class MonitorServiceImpl extends AbstractMonitorServiceImpl {

    /**
     * Used only by getVehicleRealTime, where parseValue turns the raw CAN map into display values
     * that the status-type fields are read from.
     */
    @Autowired
    ProtocolSdk sdk;

    /**
     * Used only through getOldDidByDidAndChangeTime. Its result replaces the request did before
     * the journey and history CAN queries run.
     */
    @Autowired
    CommonService commonService;

    /**
     * Fetches one page of device statuses from bigDataNeApi, then loads the matching vehicle rows
     * by did and stamps each row with online, charge and lock flags taken from its status. Any
     * failure is logged, and a PageModel without data is returned instead of an exception.
     */
    @Override
    public PageModel getVehicleMonitorList(ParamModel paramModel) {
        PageModel result = new PageModel();
        List<VehicleMonitorInfo> resultList = new ArrayList<>();
        try {
            // didList keeps the API order for the mapper query, while statusMap lets each returned
            // vehicle row find its own status. A did returned twice is listed twice, but the map
            // keeps the later status.
            List<String> didList = new ArrayList<>();
            Map<String, DeviceStatus> statusMap = new HashMap<>();
            String type = (String) paramModel.getEqualMap().get("type");
            String groupId = (String) paramModel.getLikeMap().get("idPath");
            String sSearch = (String) paramModel.getLikeMap().get("sSearch");
            int pageNo = paramModel.getPage();
            int pageSize = paramModel.getRows();
            List<DeviceStatus> list = new ArrayList<>();
            // type picks which of five detail queries fills the page: "1" getDevicesDetail, "2"
            // online, "3" offline, "4" charge, "5" lock. Any other value leaves list empty, so the
            // result has no rows. A null type makes the String switch throw NullPointerException,
            // which the catch below logs.
            switch (type) {
                case "1":
                    list = bigDataNeApi.getDevicesDetail(groupId, pageNo, pageSize, offset, sSearch);
                    break;
                case "2":
                    list = bigDataNeApi.getOnlineDevicesDetail(groupId, pageNo, pageSize, offset, sSearch);
                    break;
                case "3":
                    list = bigDataNeApi.getOfflineDevicesDetail(groupId, pageNo, pageSize, offset, sSearch);
                    break;
                case "4":
                    list = bigDataNeApi.getChargeDevicesDetail(groupId, pageNo, pageSize, offset, sSearch);
                    break;
                case "5":
                    list = bigDataNeApi.getLockDevicesDetail(groupId, pageNo, pageSize, offset, sSearch);
                    break;
            }
            if (CollectionUtil.isNotEmpty(list)) {
                list.forEach(deviceStatus -> {
                    statusMap.put(deviceStatus.getDid(), deviceStatus);
                    didList.add(deviceStatus.getDid());
                });
            }
            // The mapper is skipped when the API returned nothing, so an empty status page gives
            // empty data with recordsTotal 0.
            if (didList.size() > 0) {
                Map<String, Object> inMap = new HashMap<>();
                inMap.put("didList", didList);
                // The dids reach the mapper through ParamModel's inMap, replacing any inMap the
                // caller had set on this object.
                paramModel.setInMap(inMap);
                resultList = vehicleMonitorInfoMapper.queryVehicleMonitorListByDids(paramModel);
                for (VehicleMonitorInfo vehicle : resultList) {
                    DeviceStatus status = statusMap.get(vehicle.getDid());
                    // Flags are encoded as "1" for true and "2" for false. A vehicle row whose did
                    // is missing from statusMap gets a null status, the call throws, and the
                    // method returns a PageModel with no data.
                    vehicle.setOnline(status.getOnline() ? "1" : "2");
                    vehicle.setCharge(status.getCharge() ? "1" : "2");
                    vehicle.setLock(status.getLock() ? "1" : "2");
                }
            }
            result.setData(resultList);
            // recordsTotal is the number of rows the mapper returned for this page of dids, not a
            // count across all pages.
            result.setRecordsTotal(resultList.size());
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the counter set for the monitor header. online and offline come from one count call,
     * charge and lock from two more, and total is online plus offline; for example, online 7 and
     * offline 3 give total 10. If any call fails, or a count is missing so the unboxing in online
     * + offline throws, the error is logged and an empty map is returned, because every put comes
     * after the last call.
     */
    @Override
    public Map<String, Long> getOnlineStatus(ParamModel paramModel) {
        Map<String, Long> result = new HashMap<>();
        try {
            String groupId = (String) paramModel.getLikeMap().get("idPath");
            String sSearch = (String) paramModel.getLikeMap().get("sSearch");
            Map<String, Long> map = bigDataNeApi.getOnlineDevicesCount(groupId, offset, sSearch);
            Long online = map.get("online");
            Long offline = map.get("offline");
            // The charge and lock counts are read through intValue() and widened back to long for
            // the map.
            long charge = bigDataNeApi.getChargeDevicesCount(groupId, offset, sSearch).intValue();
            long lock = bigDataNeApi.getLockDevicesCount(groupId, offset, sSearch).intValue();
            result.put("total", online + offline);
            result.put("online", online);
            result.put("offline", offline);
            result.put("charge", charge);
            result.put("lock", lock);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Plain delegation to the mapper with no error handling, so mapper exceptions reach the
     * caller.
     */
    @Override
    public VehicleMonitorInfo getVehicleMonitorInfo(String vid) {
        return vehicleMonitorInfoMapper.queryVehicleMonitorInfo(vid);
    }

    /**
     * Assembles the live panel for one did from three remote reads: the latest position flag, the
     * latest CAN values and the online status. It then passes the filled object to
     * getVehicleRunStatus. Unlike most methods here, any exception is logged and rethrown.
     */
    @Override
    public VehicleRealTime getVehicleRealTime(ParamModel paramModel) {
        VehicleRealTime real = new VehicleRealTime();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String voltage = (String) paramModel.getEqualMap().get("voltage");
            String vehicleProperty = (String) paramModel.getEqualMap().get("vehicleProperty");
            // Only the first flag row is used. An empty result leaves did, address, coordinates
            // and mileage unset.
            List<Flag> rows = bigDataApi.getLastFlag(Environment.ENERGY, Arrays.asList(did));
            if (null != rows && rows.size() > 0) {
                Flag flag = rows.get(0);
                real.setDid(flag.getDid());
                real.setAddress(flag.getAddress());
                real.setLongitude(flag.getLon());
                real.setLatitude(flag.getLat());
                // Total mileage is formatted with df and parsed back, so the stored Double keeps
                // only what df's pattern prints.
                if (null != flag.getTotalMileage()) {
                    String totalMileage = df.format(flag.getTotalMileage());
                    real.setTotalMileage(Double.valueOf(totalMileage));
                }
            }
            Map<String, String> map = bigDataApi.getLastCan(Environment.ENERGY, did, null);
            if (null != map) {
                if (ObjectUtil.isNotNull(map.get("todayMileage"))) {
                    // todayMileage, when present, is stored back as its String form before the map
                    // is handed to the SDK.
                    map.put("todayMileage", String.valueOf(map.get("todayMileage")));
                }
                // convertMap holds the SDK's parsed values and feeds the status fields below:
                // position, gear, braking, vehicle status, working mode, DC-DC, recharge and wheel
                // lock. The readings for direction, temperature, speed, rotation rate and current
                // are copied raw from map by their numeric keys.
                Map<String, String> convertMap = sdk.parseValue(map);
                real.setDirection(map.get("3012"));
                real.setTemperature(map.get("2307"));
                real.setSpeed(map.get("2204"));
                real.setRotationRate(map.get("2305"));
                real.setElectricCurren(map.get("2207"));
                // The last-time key is resolved through Cache.canInfoIdMap under the name TIME
                // instead of a literal code.
                real.setLastTime(DateUtil.stringToFormat(map.get(Cache.canInfoIdMap.get("TIME"))));
                real.setGpsDateTime(DateUtil.stringToFormat(map.get("3014")));
                if (map.get("heartbeatTime") != null) {
                    real.setHeartbeatTime(DateUtil.stringToFormat(map.get("heartbeatTime")));
                }
                // A status the SDK did not produce is shown as "无" (none) rather than left null.
                // The same fallback is used for each converted status field below.
                if (convertMap.get("2601") != null) {
                    real.setPositionStatus(convertMap.get("2601"));
                } else {
                    real.setPositionStatus("无");
                }
                // Wheel lock starts from a raw map value and is overwritten by a converted one
                // when the vehicleProperty branch below runs.
                real.setWheelLockStatus(map.get("3202"));
                String powerSupplyVolt = map.get("3026");
                // The supply voltage is divided by 1000, so "12500" becomes "12.5". That value and
                // the request's voltage parameter then go to getRemainingPower, whose result is
                // stored as text.
                if (null != powerSupplyVolt) {
                    real.setVoltage(String.valueOf(Double.parseDouble(powerSupplyVolt) / 1000));
                    real.setRemainingPower(String.valueOf(getRemainingPower(real.getVoltage(), voltage)));
                }
                String protocolVersion = map.get("3005");
                String softwareVersion = map.get("3006");
                String hardwareVersion = map.get("3007");
                // Version is protocol.software.hardware, with missing parts removed by the regex
                // replacements. With software null, "1.null.3" becomes "1.3"; with all three null,
                // "null.null.null" becomes an empty string.
                String version = protocolVersion + "." + softwareVersion + "." + hardwareVersion;
                version = version.replaceAll("null.", "").replaceAll(".null", "").replaceAll("null", "");
                real.setVersion(version);
                // For a vehicleProperty ending in "4", the gear and drive-state fields are filled.
                // Voltage, remaining power and insulation resistance are replaced by direct CAN
                // values, overriding the scaled supply voltage set above; remaining power defaults
                // to "0". A null vehicleProperty throws here, and that exception is logged and
                // rethrown.
                if (vehicleProperty.endsWith("4")) {
                    if (convertMap.get("2210") != null) {
                        real.setGear(convertMap.get("2210"));
                    } else {
                        real.setGear("无");
                    }
                    if (convertMap.get("3213") != null) {
                        real.setGearBrakingStatus(convertMap.get("3213"));
                    } else {
                        real.setGearBrakingStatus("无");
                    }
                    if (convertMap.get("2201") != null) {
                        real.setVehicleStatus(convertMap.get("2201"));
                    } else {
                        real.setVehicleStatus("无");
                    }
                    if (convertMap.get("2203") != null) {
                        real.setWorkingMode(convertMap.get("2203"));
                    } else {
                        real.setWorkingMode("无");
                    }
                    if (convertMap.get("2209") != null) {
                        real.setdCDCStatus(convertMap.get("2209"));
                    } else {
                        real.setdCDCStatus("无");
                    }
                    if (convertMap.get("2202") != null) {
                        real.setRechargeStatus(convertMap.get("2202"));
                    } else {
                        real.setRechargeStatus("无");
                    }
                    if (convertMap.get("3203") != null) {
                        real.setWheelLockStatus(convertMap.get("3203"));
                    } else {
                        real.setWheelLockStatus("无");
                    }
                    real.setInsulationResistance(map.get("2211"));
                    real.setRemainingPower(map.get("2208") == null ? "0" : map.get("2208"));
                    real.setVoltage(map.get("2206"));
                }
            }
            // Online state comes from the first status entry only; with no entry, the online field
            // keeps its default.
            List<DeviceOnlineStatus> status = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, Arrays.asList(did));
            if (null != status && status.size() > 0) {
                DeviceOnlineStatus onlineStatus = status.get(0);
                real.setOnline(onlineStatus.getOnline());
            }
            // Run status is derived last, after every other field on real has been set, using the
            // same paramModel.
            getVehicleRunStatus(paramModel, real);
            return real;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Builds the live CAN detail tabs for a did. The latest CAN map is read once, and the
     * vehicle's agreement id selects its CAN groups. Each group becomes one tab, whose children
     * packageCanItem builds from the group's field names translated to CAN keys through
     * Cache.canInfoIdMap. When no vehicle row comes back, reading its agreement id throws; the
     * error is logged and the list built so far is returned.
     */
    @Override
    public List<RealTimeCanTab> getRealTimeCanTab(ParamModel paramModel) {
        List<RealTimeCanTab> list = new ArrayList();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            Map<String, Object> canMap = bigDataNeApi.getLastCan(did, null);
            Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(did);
            List<AgreementGroup> groupList = agreementGroupMapper.queryCanGroupByAgreementId(vehicle.getAgreementId());
            for (AgreementGroup group : groupList) {
                RealTimeCanTab tab = new RealTimeCanTab();
                tab.setText(group.getGroupName());
                tab.setType(String.valueOf(group.getGroupSn()));
                List<RealTimeCanTab> itemList = packageCanItem(canMap, Utils.convertKeysByMap(Cache.canInfoIdMap, group.getFieldName()));
                tab.setChildren(itemList);
                list.add(tab);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        return list;
    }

    /**
     * Lists today's alarms for the did with no level or name filter; today is the server's current
     * date as yyyyMMdd. Returns null on failure.
     */
    @Override
    public List<Alarm> getVehicleAlarmInfo(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            return bigDataNeApi.alarmDetail(did, day, null, null);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * Per-level alarm totals for the did on the server's current day; returns null on failure.
     */
    @Override
    public List<Alarm> getVehicleAlarmTotal(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            return bigDataNeApi.totalAlarmLevel(did, day);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * Lists the journeys of a did on queryTime (yyyyMMdd). The did is first swapped for the one in
     * use on that day, and each journey row is stamped with that resolved did rather than the
     * requested one. Failures leave an empty PageModel.
     */
    @Override
    public PageModel getVehicleJourney(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            List<VehicleJourney> list = new ArrayList<>();
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String did = (String) paramModel.getEqualMap().get("did");
            //根据时间查询老did的行程
            did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(queryTime, "yyyyMMdd"));
            List<Journey> rows = bigDataNeApi.getJourney(did, queryTime);
            if (CollectionUtil.isNotEmpty(rows)) {
                for (Journey journey : rows) {
                    VehicleJourney vj = new VehicleJourney();
                    vj.setDid(did);
                    vj.setStartTime(DateUtil.stringToFormat(journey.getStartTime()));
                    vj.setEndTime(DateUtil.stringToFormat(journey.getEndTime()));
                    vj.setNumber(journey.getNumber());
                    list.add(vj);
                }
            }
            pageModel.setData(list);
            pageModel.setRecordsTotal(list.size());
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return pageModel;
    }

    /**
     * Turns the detail points of one journey, selected by did, day and journey number, into track
     * points. Missing CAN values become the text "null" through String.valueOf, except the GPS
     * time, which goes through stringToFormat.
     */
    @Override
    public List<VehicleTrackInfo> getVehicleTrackInfo(ParamModel paramModel) {
        List<VehicleTrackInfo> list = new ArrayList<>();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String vehicleProperty = (String) paramModel.getEqualMap().get("vehicleProperty");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            // number is parsed from text by the druid StringUtils helper before being passed to
            // getJourneyDetail.
            Integer number = StringUtils.stringToInteger((String) paramModel.getEqualMap().get("number"));
            HbasePage c = bigDataNeApi.getJourneyDetail(did, queryTime, number);
            if (null != c && null != c.getRows() && c.getRows().size() > 0) {
                List<Map> rows = c.getRows();
                for (Map map : rows) {
                    Map<String, String> canMap = (Map<String, String>) map.get("can");
                    // For vehicleProperty "2", a point is dropped when its positioning status
                    // reads "未定位" or its location status is "1"; other vehicle types keep all
                    // points. A null vehicleProperty throws on the first point, so an empty list
                    // is returned.
                    if (vehicleProperty.equals("2")) {
                        if ((canMap.get(Cache.canInfoIdMap.get("GPSPositioningStatus")) != null && canMap.get(Cache.canInfoIdMap.get("GPSPositioningStatus")).equals("未定位")) || (canMap.get(Cache.canInfoIdMap.get("GPSLocationStatus")) != null && canMap.get(Cache.canInfoIdMap.get("GPSLocationStatus")).equals("1"))) {
                            continue;
                        }
                    }
                    VehicleTrackInfo track = new VehicleTrackInfo();
                    track.setGpsLon(String.valueOf(canMap.get(Cache.canInfoIdMap.get("GPSLon"))));
                    track.setGpsLat(String.valueOf(canMap.get(Cache.canInfoIdMap.get("GPSLat"))));
                    track.setGpsDatetime(DateUtil.stringToFormat(canMap.get(Cache.canInfoIdMap.get("GPSDateTime"))));
                    track.setMotorRpm(String.valueOf(canMap.get(Cache.canInfoIdMap.get("motorRPM"))));
                    track.setSpeed(String.valueOf(canMap.get(Cache.canInfoIdMap.get("gpsSpeed"))));
                    track.setTotalMileage(String.valueOf(canMap.get(Cache.canInfoIdMap.get("totalMileage"))));
                    list.add(track);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return list;
    }

    /**
     * Combines a summary from getOpetStat, set as data2, with a detail list from getOpetStatList.
     * An empty list is reported as the integer 0 in data. If getOpetStat fails, neither is set.
     */
    @Override
    public PageModel getVehicleOpetStatistics(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            VehicleOpetStatistics stat = getOpetStat(paramModel);
            pageModel.setData2(stat);
            List<VehicleOpetStatistics> list = getOpetStatList(paramModel);
            pageModel.setData(list.size() > 0 ? list : 0);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return pageModel;
    }

    /**
     * Serves one page of historical CAN rows for the table, paged by row key. The caller passes
     * startRowKey, and the returned next and previous first/last keys let it move in either
     * direction. The did is swapped for the one in use at startTime, and only the listed columns
     * are fetched.
     */
    @Override
    public PageModel getHistoryCanInfo(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            String vin = (String) paramModel.getEqualMap().get("vin");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            String did = (String) paramModel.getEqualMap().get("did");
            //根据时间查询老did
            did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(startTime, "yyyyMMddHHmmss"));
            String vehicleProperty = (String) paramModel.getEqualMap().get("vehicleProperty");
            // The field names are translated to CAN keys through Cache.canInfoIdMap, so getCan
            // returns only these columns.
            String showColumns = Utils.convertKeysByMap(Cache.canInfoIdMap, "GPSDateTime,motorRPM,motorTemp,battPackTotalCurr,motorCtrlrVolt,gpsSpeed,battPackTotalVolt,powerSupplyVolt,totalMileage");
            int pageSize = paramModel.getLimit();
            String startRowKey = (String) paramModel.getEqualMap().get("startRowKey");
            // The total comes from a separate count over the whole time window. recordsTotal and
            // recordsFiltered therefore describe all rows in range, not just this page.
            Long canTotal = bigDataApi.getTotalCan(Environment.ENERGY, did, startTime, endTime);
            HbasePage c = bigDataNeApi.getCan(did, startTime, endTime, true, pageSize, showColumns, startRowKey);
            if (null != c && null != c.getRows() && c.getRows().size() > 0) {
                List<VehicleCanInfo> list = new ArrayList<>();
                List<Map> rows = c.getRows();
                for (Map map : rows) {
                    VehicleCanInfo can = new VehicleCanInfo();
                    Map<String, String> canMap = (Map<String, String>) map.get("can");
                    can.setVin(vin);
                    can.setDid(did);
                    can.setGpsTime(DateUtil.stringToFormat(canMap.get(Cache.canInfoIdMap.get("GPSDateTime"))));
                    can.setElectricCurrent(canMap.get(Cache.canInfoIdMap.get("battPackTotalCurr")));
                    can.setMotorTemp(canMap.get(Cache.canInfoIdMap.get("motorTemp")));
                    can.setRotationRate(canMap.get(Cache.canInfoIdMap.get("motorRPM")));
                    can.setSpeed(canMap.get(Cache.canInfoIdMap.get("gpsSpeed")));
                    can.setTotalMileage(canMap.get(Cache.canInfoIdMap.get("totalMileage")));
                    String powerSupplyVolt = canMap.get(Cache.canInfoIdMap.get("powerSupplyVolt"));
                    // Voltage is the supply voltage divided by 1000, so "12500" gives "12.5". For
                    // a vehicleProperty of exactly "4", it is replaced by the battery pack total
                    // voltage, even when that value is missing.
                    if (null != powerSupplyVolt) {
                        can.setVoltage(String.valueOf(Double.parseDouble(powerSupplyVolt) / 1000));
                    }
                    if (vehicleProperty.equals("4")) {
                        can.setVoltage(canMap.get(Cache.canInfoIdMap.get("battPackTotalVolt")));
                    }
                    // The row key is kept on each row; getHistoryCanDetail reads a single row
                    // starting from such a key.
                    can.setRowKey(map.get("rowKey").toString());
                    list.add(can);
                }
                // With rows present, data is the list and the paging keys are copied from the
                // returned page. An empty or missing page sets data and recordsTotal to 0 and
                // leaves the paging keys unset.
                pageModel.setData(list.size() > 0 ? list : 0);
                pageModel.setRecordsTotal(canTotal.intValue());
                pageModel.setRecordsFiltered(canTotal.intValue());
                pageModel.setNextPageFirstRowKey(c.getNextPageFirstRowKey());
                pageModel.setNextPageLastRowKey(c.getNextPageLastRowKey());
                pageModel.setPrePageFirstRowKey(c.getPrePageFirstRowKey());
                pageModel.setPrePageLastRowKey(c.getPrePageLastRowKey());
            } else {
                pageModel.setData(0);
                pageModel.setRecordsTotal(0);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return pageModel;
    }

    /**
     * Builds an export of every CAN row for a did between startTime and endTime. The result holds
     * a title list of column keys and headers, and a key list with one display-ready map per row.
     * The did is swapped for the one in use at startTime and written into every row along with the
     * request vin. On failure, the map may hold only the title or be empty.
     */
    @Override
    public Map<String, Object> exportHistoryCanInfo(ParamModel paramModel) {
        Map<String, Object> rentunMap = new HashMap<>();
        try {
            String vin = (String) paramModel.getEqualMap().get("vin");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            String did = (String) paramModel.getEqualMap().get("did");
            //根据时间查询老did
            did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(startTime, "yyyyMMddHHmmss"));
            List<ExportDataFileModel> columnKeyTitle = new ArrayList<>();

            // Export columns start with vin and did, followed by the CAN fields chosen in the loop
            // below.
            ExportDataFileModel vinTitle = new ExportDataFileModel();
            vinTitle.setFieldName("vin");
            vinTitle.setFieldValue("VIN号");
            columnKeyTitle.add(vinTitle);
            ExportDataFileModel didTitle = new ExportDataFileModel();
            didTitle.setFieldName("did");
            didTitle.setFieldValue("终端号");
            columnKeyTitle.add(didTitle);
            // A field becomes a column when its CAN key is four characters starting with 1, 2 or 3
            // and Cache.canInfoMap has a header for its name. battGroupTempList, battGroupVoltList
            // and hardwareInternalVersion are always left out. Column order follows the iteration
            // order of Cache.canInfoIdMap.
            for (Map.Entry<String, String> map : Cache.canInfoIdMap.entrySet()) {
                if (map.getKey().equals("battGroupTempList") || map.getKey().equals("battGroupVoltList") || map.getKey().equals("hardwareInternalVersion")) {
                    continue;
                }
                if ((map.getValue().startsWith("2") || map.getValue().startsWith("3") || map.getValue().startsWith("1")) && map.getValue().length() == 4 && Cache.canInfoMap.containsKey(map.getKey())) {
                    ExportDataFileModel title = new ExportDataFileModel();
                    title.setFieldName(map.getKey());
                    title.setFieldValue(Cache.canInfoMap.get(map.getKey()));
                    columnKeyTitle.add(title);
                }
            }
            rentunMap.put("title", columnKeyTitle);
            // The first request asks for 300 rows with all columns and no start key. When it
            // returns nothing, no key list is added and the export has only titles.
            HbasePage c = bigDataNeApi.getCan(did, startTime, endTime, true, 300, null, null);
            if (null != c && null != c.getRows() && c.getRows().size() > 0) {
                List<Map> rows = c.getRows();
                int hasMoe = c.getNextPageHasMore();
                String nextRowKey = c.getNextPageFirstRowKey();
                // Paging continues while nextPageHasMore is non-zero, each request taking 1000
                // rows from the previous next-page first row key. The rows are appended into the
                // first page's own list, so every row in range is held in memory before mapping.
                while (hasMoe != 0) {
                    HbasePage hp = bigDataNeApi.getCan(did, startTime, endTime, true, 1000, null, nextRowKey);
                    rows.addAll(hp.getRows());
                    hasMoe = hp.getNextPageHasMore();
                    nextRowKey = hp.getNextPageFirstRowKey();
                }
                List<Map<String, String>> keyMapList = new ArrayList<>();
                for (Map map : rows) {
                    Map<String, String> canMap = (Map<String, String>) map.get("can");
                    Map<String, String> keyMap = new HashMap<>();
                    // Each CAN entry is turned into a display value under its field name; keys
                    // 3037, 3038 and 3051 are skipped.
                    for (Map.Entry<String, String> map2 : canMap.entrySet()) {
                        if (map2.getKey().equals("3037") || map2.getKey().equals("3038") || map2.getKey().equals("3051")) {
                            continue;
                        }
                        String keyV = map2.getKey();
                        // Keys starting with 1, 2 or 3 are CAN codes. They are renamed to the
                        // field name from Cache.canInfoIdValueMap, and a code without a name there
                        // is dropped from the row.
                        if (keyV.startsWith("1") || keyV.startsWith("2") || keyV.startsWith("3")) {
                            if (Cache.canInfoIdValueMap.containsKey(keyV)) {
                                String ekey = Cache.canInfoIdValueMap.get(keyV);
                                // The five alarm-list codes hold several alarm codes joined by |.
                                // Each one is replaced by its Cache.alarmCodeMap text when known
                                // and kept as is otherwise, then the parts are rejoined. So "A|B"
                                // with only A known becomes "textA|B", and an empty value stays
                                // empty.
                                if (keyV.equals("2810")) {
                                    String[] alarms = map2.getValue().split("\\|");
                                    StringBuilder sb = new StringBuilder();
                                    for (String alarm : alarms) {
                                        sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm)).append("|");
                                    }
                                    keyMap.put(ekey, sb.substring(0, sb.length() - 1));
                                    continue;
                                } else if (keyV.equals("2802")) {
                                    String[] alarms = map2.getValue().split("\\|");
                                    StringBuilder sb = new StringBuilder();
                                    for (String alarm : alarms) {
                                        sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm)).append("|");
                                    }
                                    keyMap.put(ekey, sb.substring(0, sb.length() - 1));
                                    continue;
                                } else if (keyV.equals("2804")) {
                                    String[] alarms = map2.getValue().split("\\|");
                                    StringBuilder sb = new StringBuilder();
                                    for (String alarm : alarms) {
                                        sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm)).append("|");
                                    }
                                    keyMap.put(ekey, sb.substring(0, sb.length() - 1));
                                    continue;
                                } else if (keyV.equals("2806")) {
                                    String[] alarms = map2.getValue().split("\\|");
                                    StringBuilder sb = new StringBuilder();
                                    for (String alarm : alarms) {
                                        sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm)).append("|");
                                    }
                                    keyMap.put(ekey, sb.substring(0, sb.length() - 1));
                                    continue;
                                } else if (keyV.equals("2808")) {
                                    String[] alarms = map2.getValue().split("\\|");
                                    StringBuilder sb = new StringBuilder();
                                    for (String alarm : alarms) {
                                        sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm)).append("|");
                                    }
                                    keyMap.put(ekey, sb.substring(0, sb.length() - 1));
                                    continue;
                                } else {
                                    // Other coded values are looked up in Cache.canEscapeMap under
                                    // the field name followed by the raw value; field name n with
                                    // value 1 gives key n1. A hit replaces the value with its
                                    // text. Otherwise the value gets the unit from
                                    // Cache.canInfoUnitMap, or no suffix when there is none.
                                    if (Cache.canEscapeMap.containsKey(ekey + map2.getValue())) {
                                        keyMap.put(ekey, Cache.canEscapeMap.get(ekey + map2.getValue()));
                                        continue;
                                    } else {
                                        String temp = Cache.canInfoUnitMap.get(ekey);
                                        keyMap.put(ekey, map2.getValue() + (temp == null ? "" : temp));
                                        continue;
                                    }
                                }
                            }
                        } else {
                            // Named keys are handled here. TIME is reformatted from yyyyMMddHHmmss
                            // to yyyy-MM-dd HH:mm:ss. A value that does not parse throws
                            // ParseException, which ends the whole export in the catch below and
                            // leaves only the title.
                            if (keyV.equals("TIME") || keyV.equals("3014")) {
                                keyMap.put(keyV, DateUtil.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(map2.getValue()), "yyyy-MM-dd HH:mm:ss"));
                            }
                            // GPSPositioningStatus values 1 and 0 become "已定位" and "未定位"; other
                            // values pass through.
                            if (map2.getKey().equals("GPSPositioningStatus")) {
                                if (map2.getValue().equals("1")) {
                                    keyMap.put(map2.getKey(), "已定位");
                                } else if (map2.getValue().equals("0")) {
                                    keyMap.put(map2.getKey(), "未定位");
                                } else {
                                    keyMap.put(map2.getKey(), map2.getValue());
                                }
                            }
                            // A key already set by the two cases above keeps that value. Any other
                            // named key gets its value followed by its Cache.canInfoUnitMap unit.
                            if (keyMap.containsKey(keyV)) {
                                continue;
                            }
                            keyMap.put(keyV, map2.getValue() + Cache.canInfoUnitMap.get(keyV));
                        }
                    }
                    // did here is the resolved did, which can differ from the one in the request.
                    keyMap.put("did", did);
                    keyMap.put("vin", vin);
                    keyMapList.add(keyMap);
                }
                rentunMap.put("key", keyMapList);
            }
        } catch (Exception e) {
            logger.error("导出历史CAN解析异常:" + e.getMessage(), e);
        }
        return rentunMap;
    }

    /**
     * Per-level alarm totals for the did on a caller-given day, unlike getVehicleAlarmTotal, which
     * always uses the current day. Returns null on failure.
     */
    @Override
    public List<Alarm> getHistoryAlarmInfo(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = (String) paramModel.getEqualMap().get("day");
            return bigDataNeApi.totalAlarmLevel(did, day);
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * Builds the CAN detail tabs for one historical row. The row is loaded by row key, and the
     * vehicle's agreement decides the groups, as in getRealTimeCanTab, but the vehicle is looked
     * up by vin instead of did.
     */
    @Override
    public List<RealTimeCanTab> getHistoryCanDetail(ParamModel paramModel) {
        List<RealTimeCanTab> list = new ArrayList();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String vin = (String) paramModel.getEqualMap().get("vin");
            String rowKey = (String) paramModel.getEqualMap().get("rowKey");
            // Passes no time window and a page size of 1 with rowKey as the start key, so a single
            // row is read. With no row, canMap stays empty and every tab is built from an empty
            // map.
            HbasePage c = bigDataNeApi.getCan(did, null, null, true, 1, null, rowKey);
            Map<String, Object> canMap = new HashMap<>();
            if (null != c && null != c.getRows() && c.getRows().size() > 0) {
                List<Map> rows = c.getRows();
                canMap = (Map) rows.get(0).get("can");
            }
            Vehicle paramVehicle = new Vehicle();
            paramVehicle.setVin(vin);
            // A vin with no vehicle row makes the agreement lookup throw; the error is logged and
            // an empty list is returned.
            Vehicle vehicle = vehicleMapper.queryVehicleAgreementIdByVin(paramVehicle);
            List<AgreementGroup> groupList = agreementGroupMapper.queryCanGroupByAgreementId(vehicle.getAgreementId());
            for (AgreementGroup group : groupList) {
                RealTimeCanTab tab = new RealTimeCanTab();
                tab.setText(group.getGroupName());
                tab.setType(String.valueOf(group.getGroupSn()));
                String numkeys = Utils.convertKeysByMap(Cache.canInfoIdMap, group.getFieldName());
                List<RealTimeCanTab> itemList = packageCanItem(canMap, numkeys);
                tab.setChildren(itemList);
                list.add(tab);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return list;
    }

    /**
     * Calls the service at addressUrl with pointX=lon&pointY=lat appended and returns the whole
     * response body as text, read as UTF-8 one character at a time. Any failure is logged and an
     * empty string is returned.
     */
    @Override
    public String getAddress(ParamModel paramModel) {
        String address = "";
        try {
            String lon = (String) paramModel.getEqualMap().get("lon");
            String lat = (String) paramModel.getEqualMap().get("lat");
            String href = "pointX=" + lon + "&pointY=" + lat;
            URL url = new URL(addressUrl + href);
            Reader reader = new InputStreamReader(new BufferedInputStream(url.openStream()), "utf-8");
            StringBuffer sb = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                sb.append((char) c);
            }
            reader.close();
            address = sb.toString();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return address;
    }

    /**
     * Pages today's alarms for an organisation, optionally filtered by level and by the like-map
     * query. The page number comes from getPage and the size from getLimit. Records and total are
     * copied from the returned Page, and a null Page leaves the PageModel empty. Errors, including
     * a non-numeric alarmLevel, are logged and rethrown.
     */
    @Override
    public PageModel getAllAlarmByOrg(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
            // A null or empty alarmLevel means no level filter; any other value must parse as an
            // integer.
            Integer level = (alarmLevel == null || alarmLevel.equals("")) ? null : Integer.parseInt(alarmLevel);
            String query = (String) paramModel.getLikeMap().get("query");
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            Page<VehicleStatistics> page = new Page<>(pageNumber, pageSize);
            Page<Alarm> alarmList = bigDataNeApi.alarmInfo(orgId, day, level, query, page);
            if (null != alarmList) {
                pageModel.setData(alarmList.getRecords());
                pageModel.setRecordsTotal(alarmList.getTotal());
                pageModel.setRecordsFiltered(alarmList.getTotal());
            }
            return pageModel;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Pages today's alarms for one did in memory. The full list is fetched and a subList from
     * offset to offset+limit is returned, with the end clamped to the list size. For example,
     * offset 20 and limit 10 with 25 alarms give rows 20 to 24. An offset past the list size makes
     * subList throw, and that error is logged and rethrown.
     */
    @Override
    public PageModel getVehicleAlarmDetail(ParamModel paramModel) {

        PageModel pageModel = new PageModel();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
            Integer level = (alarmLevel == null || alarmLevel.equals("")) ? null : Integer.parseInt(alarmLevel);
            // The name filter comes from the equal map here, while the organisation methods read
            // their query from the like map.
            String query = (String) paramModel.getEqualMap().get("name");
            int StartNum = paramModel.getOffset();
            int endNum = paramModel.getOffset() + paramModel.getLimit();
            List<Alarm> alarmList = bigDataNeApi.alarmDetail(did, day, level, query);
            if (null != alarmList) {
                if (endNum > alarmList.size()) {
                    endNum = alarmList.size();
                }
                // The returned data is a subList view onto the fetched list, not a separate copy.
                pageModel.setData(alarmList.subList(StartNum, endNum));
                pageModel.setRecordsTotal(alarmList.size());
                pageModel.setRecordsFiltered(alarmList.size());
            }
            return pageModel;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Exports today's organisation alarms as one page of up to 100000 records. An empty query is
     * turned into null here, which getAllAlarmByOrg does not do. Returns null when the API returns
     * no page, and rethrows errors.
     */
    @Override
    public List<Alarm> exportAlarmByOrg(ParamModel paramModel) {
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
            Integer level = (alarmLevel == null || alarmLevel.equals("")) ? null : Integer.parseInt(alarmLevel);
            String query = (String) paramModel.getLikeMap().get("query");
            if (query != null && query.equals("")) {
                query = null;
            }
            Page<VehicleStatistics> page = new Page<>(1, 100000);
            Page<Alarm> alarmList = bigDataNeApi.alarmInfo(orgId, day, level, query, page);
            if (null == alarmList) {
                return null;
            }
            return alarmList.getRecords();
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Exports today's alarms for a did with the same filters as getVehicleAlarmDetail, but without
     * paging.
     */
    @Override
    public List<Alarm> exportAlarmDetail(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
            Integer level = (alarmLevel == null || alarmLevel.equals("")) ? null : Integer.parseInt(alarmLevel);
            String query = (String) paramModel.getEqualMap().get("name");
            List<Alarm> alarmList = bigDataNeApi.alarmDetail(did, day, level, query);
            if (null == alarmList) {
                return null;
            }
            return alarmList;
        } catch (Exception e) {
            logger.error(e.getMessage());
            // The exception is rethrown and caught at once, so it is only printed and the caller
            // gets null instead of an exception.
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Exports a day's alarms for a did as history rows. The vin and vehicle number on each row
     * come from one mapper lookup. A null vehicle lookup makes the first alarm throw, and that
     * error is logged and rethrown.
     */
    @Override
    public List<VehicleHistoryAlarm> exportHistoryAlarmDetail(ParamModel paramModel) {
        List<VehicleHistoryAlarm> list = new ArrayList<>();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String day = (String) paramModel.getEqualMap().get("day");
            VehicleMonitorInfo info = vehicleMonitorInfoMapper.queryVehicleByDid(did);
            List<Alarm> alarmList = bigDataNeApi.alarmDetail(did, day, null, null);
            if (null != alarmList) {
                for (Alarm alarm : alarmList) {
                    VehicleHistoryAlarm history = new VehicleHistoryAlarm();
                    history.setDid(did);
                    history.setLastAddress(alarm.getLastAddress());
                    history.setLastTime(DateUtil.format(alarm.getLastTime(), "yyyy-MM-dd HH:mm:ss"));
                    // 报警等级
                    String levelName = "";
                    // Levels 1 to 4 become a level label with the alarm name in full-width
                    // brackets; level 2, for example, gives "二级报警（name）". Any other level leaves
                    // an empty label.
                    int level = alarm.getLevel();
                    if (level == 1) {
                        levelName = "一级报警（" + alarm.getName() + "）";
                    } else if (level == 2) {
                        levelName = "二级报警（" + alarm.getName() + "）";
                    } else if (level == 3) {
                        levelName = "三级报警（" + alarm.getName() + "）";
                    } else if (level == 4) {
                        levelName = "四级报警（" + alarm.getName() + "）";
                    }
                    history.setLevelName(levelName);
                    history.setVin(info.getVin());
                    history.setvNo(info.getVehicleNo());
                    list.add(history);
                }
            }

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

        return list;
    }

    /**
     * Today's alarm total for an organisation; errors are logged and rethrown.
     */
    @Override
    public Integer getOrgForAlarmNum(String orgId) {
        try {
            String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
            return bigDataNeApi.sumDayAlarm(orgId, day);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Lists command log records for a did in a time range, converted by commandLogToBean. Errors
     * are rethrown and caught at once, so they are only printed and an empty PageModel comes back.
     */
    @Override
    public PageModel getVehicleCommond(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
            List<VehicleCommandLog> cLogList = commandLogToBean(list);
            pageModel.setData(cLogList);
            pageModel.setRecordsTotal(cLogList.size());
        } catch (Exception e) {
            logger.error(e.getMessage());
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return pageModel;
    }

    /**
     * Same query and result shape as getVehicleCommond, reading the same did, startTime and
     * endTime filters.
     */
    @Override
    public PageModel getVehicleHistoryCommond(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
            List<VehicleCommandLog> cLogList = commandLogToBean(list);
            pageModel.setData(cLogList);
            pageModel.setRecordsTotal(cLogList.size());
        } catch (Exception e) {
            logger.error(e.getMessage());
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return pageModel;
    }

    /**
     * Returns the converted command log without paging. On failure, the error is printed and null
     * is returned.
     */
    @Override
    public List<VehicleCommandLog> exportVehicleCommand(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
            return commandLogToBean(list);
        } catch (Exception e) {
            logger.error(e.getMessage());
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same query and conversion as exportVehicleCommand, with the same null result on failure.
     */
    @Override
    public List<VehicleCommandLog> exportVehicleHistoryCommand(ParamModel paramModel) {
        try {
            String did = (String) paramModel.getEqualMap().get("did");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
            return commandLogToBean(list);
        } catch (Exception e) {
            logger.error(e.getMessage());
            try {
                throw e;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Converts raw command log records into VehicleCommandLog beans. Each record is JSON whose
     * command field is itself a JSON string; its environment and user keys are optional. Its own
     * command value is a $-separated string in which index 2 is the did, index 3 the command type
     * and index 4 a comma list of key:value pairs. A null input gives an empty list. A record with
     * too few parts, a pair without a colon, or a bad time throws, and the caller's catch handles
     * it.
     */
    private List<VehicleCommandLog> commandLogToBean(List list) throws ParseException {
        List<VehicleCommandLog> comLogList = new ArrayList<>();
        if (list != null) {
            // The formatter is local to each call because SimpleDateFormat keeps mutable state and
            // is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            for (Object obj : list) {
                VehicleCommandLog clog = new VehicleCommandLog();
                String command = JSONObject.fromObject(obj).getString("command");
                JSONObject jobj = JSONObject.fromObject(command);
                if (jobj.containsKey("environment")) {
                    clog.setEnvironment(jobj.getString("environment"));
                }
                if (jobj.containsKey("user")) {
                    clog.setUser(jobj.getString("user"));
                }
                String[] strs = jobj.getString("command").split("\\$");
                clog.setDid(strs[2]);
                String[] s = strs[4].split(",");
                // The value of the first pair is taken as the command time in yyyyMMddHHmmss form
                // and reformatted to yyyy-MM-dd HH:mm:ss. For example, a command of the form
                // X$Y$d1$CONTROL$t:<time>,B003:1 gives did d1, that time, and the label "锁车" from
                // B003 with value 1.
                clog.setTime(DateUtil.format(sdf.parse(s[0].split(":")[1]), "yyyy-MM-dd HH:mm:ss"));
                // Every pair, the first one included, is checked, so one log can collect several
                // labels.
                for (String cm : s) {
                    // For CONTROL, B001 to B003 add one of two labels depending on whether the
                    // value is "1". B004 always adds a label. B005 and B007 add one only for "1".
                    // B006 and B016 to B019 add one for "1" or "2" and nothing otherwise. Unknown
                    // keys add nothing.
                    if (strs[3].equals("CONTROL")) {
                        String commandKey = cm.split(":")[0];
                        String commandValue = cm.split(":")[1];
                        if (commandKey.equals("B001")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("设防");
                            } else {
                                clog.addCommand("撤防");
                            }
                        } else if (commandKey.equals("B002")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("启动 ACC 输出");
                            } else {
                                clog.addCommand("关闭 ACC 输出");
                            }
                        } else if (commandKey.equals("B003")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("锁车");
                            } else {
                                clog.addCommand("解锁");
                            }
                        } else if (commandKey.equals("B004")) {
                            clog.addCommand("终端巡检");
                        } else if (commandKey.equals("B005")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("远程寻车");
                            }
                        } else if (commandKey.equals("B006")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("车门解锁");
                            } else if (commandValue.equals("2")) {
                                clog.addCommand("车门上锁");
                            }
                        } else if (commandKey.equals("B007")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("后备箱门开启");
                            }
                        } else if (commandKey.equals("B016")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("前左车窗上升");
                            } else if (commandValue.equals("2")) {
                                clog.addCommand("前左车窗下降");
                            }
                        } else if (commandKey.equals("B017")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("前右车窗上升");
                            } else if (commandValue.equals("2")) {
                                clog.addCommand("前右车窗下降");
                            }
                        } else if (commandKey.equals("B018")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("后左车窗上升");
                            } else if (commandValue.equals("2")) {
                                clog.addCommand("后左车窗下降");
                            }
                        } else if (commandKey.equals("B019")) {
                            if (commandValue.equals("1")) {
                                clog.addCommand("后右车窗上升");
                            } else if (commandValue.equals("2")) {
                                clog.addCommand("后右车窗下降");
                            }
                        }
                    } else if (strs[3].equals("SETARG")) {
                        // For SETARG, keys 135, 136 and 137 get their own labels, and every other
                        // pair adds the generic "参数设置" label.
                        String commandKey = cm.split(":")[0];
                        if (commandKey.equals("135")) {
                            clog.addCommand("设定蓝牙功率");
                        } else if (commandKey.equals("136")) {
                            clog.addCommand("设定震动灵敏度");
                        } else if (commandKey.equals("137")) {
                            clog.addCommand("设定自动锁车时间");
                        } else {
                            clog.addCommand("参数设置");
                        }
                    } else if (strs[3].equals("UPDATE")) {
                        // UPDATE and GETARG add their label once per pair, so a command with two
                        // pairs gets the label twice.
                        clog.addCommand("设备升级");
                    } else if (strs[3].equals("GETARG")) {
                        clog.addCommand("参数查询");
                    }
                }
                comLogList.add(clog);
            }
        }
        return comLogList;
    }

    /**
     * Lists user access log rows selected by paramModel, with recordsTotal set to the number of
     * rows returned; errors are logged and rethrown.
     */
    @Override
    public PageModel getVehicleBusinessLog(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            List<UserAccess> list = userAccessMapper.selectLogByVid(paramModel);
            pageModel.setData(list);
            pageModel.setRecordsTotal(list.size());
            return pageModel;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Same query and result as getVehicleBusinessLog.
     */
    @Override
    public PageModel getVehicleHistoryBusinessLog(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            List<UserAccess> list = userAccessMapper.selectLogByVid(paramModel);
            pageModel.setData(list);
            pageModel.setRecordsTotal(list.size());
            return pageModel;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Unpaged export of the same access log query; errors are logged and rethrown.
     */
    @Override
    public List<UserAccess> exportVehicleBusinessLog(ParamModel paramModel) {
        try {
            return userAccessMapper.selectLogByVid(paramModel);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Same query as exportVehicleBusinessLog.
     */
    @Override
    public List<UserAccess> exportVehicleHistoryBusinessLog(ParamModel paramModel) {
        try {
            return userAccessMapper.selectLogByVid(paramModel);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * 根据车组实时监控左侧树获取其下所有数据
     */
    @Override
    public PageModel getGroupVehicleMonitorList(ParamModel paramModel) {
        // Without a groupId, the caller gets an empty page. Otherwise, the group's dids come from
        // the mapper and their online states from bigDataApi, and getVehicleStatusDidList narrows
        // those states using paramModel. The vehicle rows for the remaining dids are then stamped
        // with the online flag.
        PageModel result = new PageModel();
        List<VehicleMonitorInfo> resultList = new ArrayList<>();
        try {
            // The idPath like-filter is cleared on the caller's ParamModel before the mapper
            // queries, and the change stays on that object after the call.
            paramModel.getLikeMap().put("idPath", null);
            if (paramModel.getEqualMap().get("groupId") == null) {
                result.setData(resultList);
                result.setRecordsTotal(resultList.size());
                return result;
            }

            // 判断车组下是否有在线的did
            List<String> dids = vehicleMonitorInfoMapper.queryDidListForGroup(paramModel);
            List<DeviceOnlineStatus> list = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, dids);
            List<DeviceOnlineStatus> onlineStatusList = getVehicleStatusDidList(list, paramModel);

            List<String> didList = new ArrayList<>();
            Map<String, DeviceOnlineStatus> statusMap = new HashMap<>();
            for (DeviceOnlineStatus device : onlineStatusList) {
                statusMap.put(device.getDid(), device);
                didList.add(device.getDid());
            }
            Map<String, Object> inMap = new HashMap<>();
            inMap.put("didList", didList);
            paramModel.setInMap(inMap);
            // Unlike getVehicleMonitorList, the mapper is called here even when didList is empty.
            resultList = vehicleMonitorInfoMapper.queryVehicleMonitorListByDids(paramModel);
            for (VehicleMonitorInfo vehicle : resultList) {
                DeviceOnlineStatus status = statusMap.get(vehicle.getDid());
                // Only the online flag is set here: "1" for online, "2" for offline. A returned
                // row whose did has no status makes this throw, and a PageModel without data is
                // returned after logging.
                vehicle.setOnline(status.getOnline() ? "1" : "2");
            }

            result.setData(resultList);
            result.setRecordsTotal(resultList.size());
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 根据车组获取车辆在线状态数量
     */
    @Override
    public Map<String, Integer> getGroupOnlineStatus(ParamModel paramModel) {
        // With no groupId, all three counts are 0. Otherwise, online is the number of status
        // entries reporting online, total is the number of entries returned, and offline is the
        // difference; 10 entries with 7 online give total 10, online 7, offline 3. A failure is
        // logged and the map is returned as it stands, possibly empty.
        Map<String, Integer> result = new HashMap<>();
        int onlineNumber = 0;
        try {
            // Clears idPath on the caller's ParamModel, as getGroupVehicleMonitorList does.
            paramModel.getLikeMap().put("idPath", null);
            if (paramModel.getEqualMap().get("groupId") == null) {
                result.put("total", 0);
                result.put("online", 0);
                result.put("offline", 0);
                return result;
            }
            // 判断车组下是否有在线的did
            List<String> dids = vehicleMonitorInfoMapper.queryDidListForGroup(paramModel);
            List<DeviceOnlineStatus> list = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, dids);
            for (DeviceOnlineStatus status : list) {
                if (status.getOnline()) {
                    onlineNumber++;
                }
            }

            result.put("total", list.size());
            result.put("online", onlineNumber);
            result.put("offline", list.size() - onlineNumber);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Delegates to bigDataNeApi with the fixed arguments true and 10; errors are logged and
     * rethrown.
     */
    @Override
    public VehicleDistributePage getVehicleDistributes(String orgId) {
        try {
            return bigDataNeApi.getVehicleDistributes(orgId, true, 10);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Single vehicle lookup by did; errors are logged and rethrown.
     */
    @Override
    public VehicleMonitorInfo queryVehicleByDid(String did) {
        try {
            return vehicleMonitorInfoMapper.queryVehicleByDid(did);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the map's entries in a new list sorted by key in String order, which compares
     * character by character, so key "10" sorts before "9". The map itself is not changed.
     */
    private List<Map.Entry<String, String>> mapToSort(Map<String, String> map) {
        List<Map.Entry<String, String>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return list;
    }

    /**
     * 重大报警（获取未处理待处理的报警）
     */
    @Override
    public PageModel getMajorAlarmByOrg(ParamModel paramModel) {
        // Returns one page of major alarms for a group within a time window, plus the group's
        // overall count in recordsFiltered. flag is "0" on success and "1" when groupId is missing
        // or anything fails. Because the finally block returns result, no exception leaves this
        // method.
        PageModel result = new PageModel();
        List<MajorAlarmParams> resultList = new ArrayList<>();
        try {
            try {
                String currDayFlag = (String) paramModel.getEqualMap().get("currDayFlag");
                String startRowkey = (String) paramModel.getEqualMap().get("startRowkey");
                String groupId = (String) paramModel.getEqualMap().get("groupId");
                String type = (String) paramModel.getEqualMap().get("type");
                String lpn = (String) paramModel.getEqualMap().get("lpn");
                String vin = (String) paramModel.getEqualMap().get("vin");
                String did = (String) paramModel.getEqualMap().get("did");
                String startTime = (String) paramModel.getEqualMap().get("startTime");
                String endTime = (String) paramModel.getEqualMap().get("endTime");
                // 判断groupId是否为空
                if (paramModel.getEqualMap().get("groupId") == null) {
                    result.setFlag("1");
                    result.setData(resultList);
                    result.setRecordsTotal(resultList.size());
                    return result;
                }

                // 获取当前日期
                Date date = new Date();
                // 获取当前日期
                String currDay = DateUtil.format(date, "yyyyMMdd");
                // 获取上一天日期
                String hisDay = DateUtil.format(DateUtil.addDay(date, -1), "yyyyMMdd");

                // With no dates given, currDayFlag picks the window. "1" covers today from 000000
                // to 235959, "2" runs from the 1970 start to the end of yesterday, and "3" runs
                // from the 1970 start to the end of today. Any other flag leaves both times as
                // given. When either date is given, both are padded from yyyyMMdd to whole-day
                // yyyyMMddHHmmss bounds.
                if (org.apache.commons.lang3.StringUtils.isBlank(startTime) && org.apache.commons.lang3.StringUtils.isBlank(endTime)) {
                    if ("1".equals(currDayFlag)) {
                        startTime = currDay + "000000";
                        endTime = currDay + "235959";
                    } else if ("2".equals(currDayFlag)) {
                        startTime = "19700101000000";
                        endTime = hisDay + "235959";
                    } else if ("3".equals(currDayFlag)) {
                        // 当天起始时间设为1970年，为了获取当天未处理的报警信息，其中包含以往没处理的数据
                        startTime = "19700101000000";
                        endTime = currDay + "235959";
                    }
                } else {
                    // 前端传来的时间格式：yyyyMMdd，而hbase中存放的时间格式是yyyyMMddHHmmss,所以需要将前端传来的时间进行加工
                    startTime = startTime + "000000";
                    endTime = endTime + "235959";
                }
                MajorAlarmParams majorAlarmParams = new MajorAlarmParams();
                majorAlarmParams.setStartRowkey(startRowkey);
                majorAlarmParams.setGroupId(groupId);
                majorAlarmParams.setType(type);
                majorAlarmParams.setLpn(lpn);
                majorAlarmParams.setVin(vin);
                majorAlarmParams.setDid(did);
                majorAlarmParams.setStartTime(startTime);
                majorAlarmParams.setEndTime(endTime);
                majorAlarmParams.setCascade(true);
                majorAlarmParams.setResverse(true);

                // recordsTotal is the size of this page. The count used for recordsFiltered comes
                // from a separate call and is parsed from the total string in its result map.
                resultList = bigDataNeAlarmApi.getMajorAlarms(majorAlarmParams);

                result.setFlag("0");
                result.setData(resultList);
                result.setRecordsTotal(resultList.size());
                Map<String, String> resMap = bigDataNeAlarmApi.getAlarmCountAndDids(groupId, true);
                Integer majorAlarmNum = Integer.valueOf(resMap.get("total"));
                result.setRecordsFiltered(majorAlarmNum);
            } catch (Exception e) {
                result.setFlag("1");
                logger.error(e.getMessage());
            }

        } finally {
            return result;
        }
    }

    /**
     * 更新报警信息(修改处理状态)
     */
    @Override
    public PageModel updateMajorAlarmByOrg(MajorAlarmParams majorAlarmParams) {
        // Passes the update to bigDataNeAlarmApi and reports the outcome in flag and resultMsg:
        // "0" with "操作成功!" on success, "1" with "操作失败!" when the call throws. The return in
        // finally means the caller always gets this PageModel.
        PageModel result = new PageModel();
        try {
            try {
                bigDataNeAlarmApi.updateMajoAlarms(majorAlarmParams);
                result.setFlag("0");
                result.setResultMsg("操作成功!");
            } catch (Exception e) {
                result.setFlag("1");
                result.setResultMsg("操作失败!");
                logger.error(e.getMessage());
            }

        } finally {
            return result;
        }
    }

    /**
     * 获取重大报警信息(用于导出)
     */
    @Override
    public List<MajorAlarmParams> getMajorAlarmByOrgForExport(ParamModel paramModel) {
        // Collects every major alarm for export by paging through getMajorAlarms in pages of
        // 20000, with the same time-window rules as getMajorAlarmByOrg. Returns null when groupId
        // is missing or anything fails, including a record start time shorter than 14 characters.
        List<MajorAlarmParams> resultList = new ArrayList<>();
        try {
            String currDayFlag = (String) paramModel.getEqualMap().get("currDayFlag");
            String groupId = (String) paramModel.getEqualMap().get("groupId");
            String type = (String) paramModel.getEqualMap().get("type");
            String lpn = (String) paramModel.getEqualMap().get("lpn");
            String vin = (String) paramModel.getEqualMap().get("vin");
            String did = (String) paramModel.getEqualMap().get("did");
            String startTime = (String) paramModel.getEqualMap().get("startTime");
            String endTime = (String) paramModel.getEqualMap().get("endTime");
            // 判断groupId是否为空
            if (paramModel.getEqualMap().get("groupId") == null) {
                return null;
            }

            // 获取当前日期
            Date date = new Date();
            // 获取当前日期
            String currDay = DateUtil.format(date, "yyyyMMdd");
            // 获取上一天日期
            String hisDay = DateUtil.format(DateUtil.addDay(date, -1), "yyyyMMdd");

            if (org.apache.commons.lang3.StringUtils.isBlank(startTime) && org.apache.commons.lang3.StringUtils.isBlank(endTime)) {
                if ("1".equals(currDayFlag)) {
                    startTime = currDay + "000000";
                    endTime = currDay + "235959";
                } else if ("2".equals(currDayFlag)) {
                    startTime = "19700101000000";
                    endTime = hisDay + "235959";
                } else if ("3".equals(currDayFlag)) {
                    // 当天起始时间设为1970年，为了获取当天未处理的报警信息，其中包含以往没处理的数据
                    startTime = "19700101000000";
                    endTime = currDay + "235959";
                }
            } else {
                // 前端传来的时间格式：yyyyMMdd，而hbase中存放的时间格式是yyyyMMddHHmmss,所以需要将前端传来的时间进行加工
                startTime = startTime + "000000";
                endTime = endTime + "235959";
            }

            // An empty start key means the first request sets none. After each non-empty page, the
            // last record's rowkey becomes the next start key. The loop ends when a page is empty
            // or that rowkey is blank.
            String startRowkey = "";
            do {
                List<MajorAlarmParams> majorAlarmList = new ArrayList<>();
                MajorAlarmParams majorAlarmParams = new MajorAlarmParams();
                if (org.apache.commons.lang3.StringUtils.isNotBlank(startRowkey)) {
                    majorAlarmParams.setStartRowkey(startRowkey);
                }
                majorAlarmParams.setGroupId(groupId);
                majorAlarmParams.setType(type);
                majorAlarmParams.setLpn(lpn);
                majorAlarmParams.setVin(vin);
                majorAlarmParams.setDid(did);
                majorAlarmParams.setStartTime(startTime);
                majorAlarmParams.setEndTime(endTime);
                majorAlarmParams.setCascade(true);
                majorAlarmParams.setResverse(true);
                // Every request in the loop carries the same filters and time window; only the
                // start key changes between pages.
                majorAlarmParams.setPageSize(20000);

                majorAlarmList = bigDataNeAlarmApi.getMajorAlarms(majorAlarmParams);
                if (!CollectionUtil.isEmpty(majorAlarmList)) {
                    for (MajorAlarmParams majorAlarm : majorAlarmList) {
                        // Each start time is rewritten in place from yyyyMMddHHmmss to yyyy-MM-dd
                        // HH:mm:ss using fixed substrings at characters 0-4, 4-6, 6-8, 8-10, 10-12
                        // and 12-14.
                        String startTimeStr = majorAlarm.getStartTime();
                        StringBuffer startTimeSb = new StringBuffer();
                        startTimeSb.append(startTimeStr.substring(0, 4));
                        startTimeSb.append("-");
                        startTimeSb.append(startTimeStr.substring(4, 6));
                        startTimeSb.append("-");
                        startTimeSb.append(startTimeStr.substring(6, 8));
                        startTimeSb.append(" ");
                        startTimeSb.append(startTimeStr.substring(8, 10));
                        startTimeSb.append(":");
                        startTimeSb.append(startTimeStr.substring(10, 12));
                        startTimeSb.append(":");
                        startTimeSb.append(startTimeStr.substring(12, 14));
                        majorAlarm.setStartTime(startTimeSb.toString());
                    }
                    resultList.addAll(majorAlarmList);
                    MajorAlarmParams majorAlarm = majorAlarmList.get(majorAlarmList.size() - 1);
                    startRowkey = majorAlarm.getRowkey();
                } else {
                    startRowkey = "";
                }
            } while (org.apache.commons.lang3.StringUtils.isNotBlank(startRowkey));
            return resultList;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

    /**
     * 获取未处理的重大报警总数
     */
    @Override
    public Integer getMajorAlarmNumByOrg(String groupId) {
        // Returns the total from getAlarmCountAndDids, parsed from its string form, or 0 when the
        // call or the parse fails. The return in finally means no exception escapes.
        Integer majorAlarmNum = 0;
        try {
            try {
                Map<String, String> resMap = bigDataNeAlarmApi.getAlarmCountAndDids(groupId, true);
                majorAlarmNum = Integer.valueOf(resMap.get("total"));
            } catch (Exception e) {
                majorAlarmNum = 0;
                logger.error(e.getMessage());
            }

        } finally {
            return majorAlarmNum;
        }
    }

    /**
     * 获取重大报警车辆数据(用于导出)
     */
    @Override
    public List<VehicleMonitorInfo> getMajorAlarmVehicleByOrgForExport(ParamModel paramModel) {
        // Loads vehicle rows for the dids that getAlarmCountAndDids reports for a group, and
        // returns null on any failure.
        List<VehicleMonitorInfo> resultList = new ArrayList<>();
        try {
            String groupId = (String) paramModel.getEqualMap().get("groupId");
            Map<String, String> resMap = bigDataNeAlarmApi.getAlarmCountAndDids(groupId, true);
            String dids = resMap.get("dids");
            // dids is JSON array text parsed with fastjson. Each element is cast to String, so a
            // non-string element fails the export, which then returns null.
            JSONArray didJSONArray = JSONArray.parseArray(dids);
            List<String> didList = new ArrayList<>();
            for (Object didObj : didJSONArray) {
                String did = (String) didObj;
                didList.add(did);
            }
            Map<String, Object> inMap = new HashMap<>();
            inMap.put("didList", didList);
            // The dids replace the caller's inMap, and the mapper query runs even when the list is
            // empty.
            paramModel.setInMap(inMap);
            resultList = vehicleMonitorInfoMapper.queryVehicleMonitorListByDids(paramModel);
            return resultList;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return null;
        }
    }

}
