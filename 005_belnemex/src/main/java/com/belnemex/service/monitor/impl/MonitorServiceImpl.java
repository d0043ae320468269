/*
 * Serves the vehicle monitoring screens by joining live device data from the big-data APIs with
 * vehicle rows from the database mappers, and shaping the result into PageModel objects, maps and
 * DTOs. Most methods follow one path: read filter values from the ParamModel equal or like maps,
 * query a remote API, match the rows by did against mapper results, then convert the raw CAN
 * values using the Cache lookup maps. Many alarm queries use today's date formatted as yyyyMMdd,
 * and several history queries first replace the requested did through CommonService. Some methods
 * log exceptions and return empty or partly filled results, while others log and rethrow. The
 * mappers, the two big-data APIs, offset, addressUrl and several helpers come from the
 * AbstractMonitorServiceImpl superclass.
 */
package com.belnemex.service.monitor.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.ExportDataFileModel;
import com.belnemex.common.utils.BigDataRestUtil;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.CookieUtil;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.utils.DesUtil;
import com.belnemex.common.utils.OperatorInfoUtil;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.AgreementGroup;
import com.belnemex.domain.RealTimeCanTab;
import com.belnemex.domain.User;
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
import java.net.URLEncoder;
import java.text.DecimalFormat;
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
import java.util.Map.Entry;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeAlarmApi;
import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.DeviceStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.Journey;
import uml.api.bigdata.pojo.VehicleDistributePage;
import uml.api.bigdata.pojo.VehicleStatistics;
import uml.tech.bigdata.sdkconfig.ProtocolSdk;

@Service
@Transactional
public class MonitorServiceImpl extends AbstractMonitorServiceImpl{
	
	/**
	 * Used only by getParentOrgId, to turn the decrypted operator id from the cookie into a User
	 * whose parent org id drives some display rules.
	 */
	@Autowired
	private OperatorInfoUtil operatorInfoUtil;
	
	/**
	 * Alarm API used for the per-organisation daily alarm sum and for the paged per-car alarm
	 * detail. The other alarm calls go through the superclass's bigDataNeApi.
	 */
	@Autowired
	BigDataNeAlarmApi bigDataNeAlarmApi;
	
	/**
	 * getOldDidByDidAndChangeTime takes the requested did and a parsed query date and returns the
	 * did that the history queries then use. That returned did is also the one copied into the
	 * output rows.
	 */
	@Autowired
	CommonService commonService;
	
	/**
	 * parseValue produces a second map from the raw last-CAN map. getVehicleRealTime reads that
	 * converted map for position status and, for vehicleProperty ending in 4, for the gear and
	 * status labels.
	 */
	@Autowired
	ProtocolSdk sdk;
	
	/**
	 * Posts parameter maps to the REST paths used by getRuichiAlarmList and getRuichiAlarmCount,
	 * and returns the response body as a JSON string.
	 */
	@Autowired
	BigDataRestUtil bigDataRestUtil;

	/**
	 * Lists one page of monitored vehicles. The remote device listing decides which dids make up
	 * the page and supplies their status. The database supplies the vehicle details, and the last
	 * CAN snapshot decides supportVCU.
	 */
	@Override
	public PageModel getVehicleMonitorList(ParamModel paramModel) {
		PageModel result = new PageModel();
		List<VehicleMonitorInfo> resultList = new ArrayList<VehicleMonitorInfo>();
		try {
			// didList keeps the remote order for the mapper query. statusMap allows a lookup by
			// did when flags are copied onto the mapper rows. If a did appears twice, it is listed
			// twice but keeps only the last status.
			List<String> didList = new ArrayList<String>();
			Map<String, DeviceStatus> statusMap = new HashMap<String, DeviceStatus>();
			String type = (String)paramModel.getEqualMap().get("type");
			String groupId = (String)paramModel.getLikeMap().get("idPath");
			String sSearch = (String)paramModel.getLikeMap().get("sSearch");
			int pageNo = paramModel.getPage();
			int pageSize = paramModel.getRows();
			List<DeviceStatus> list = new ArrayList<DeviceStatus>();
			// type '1' to '5' selects the all, online, offline, charge or lock listing. Any other
			// value leaves list empty, so the result has no rows. A null type makes the String
			// switch throw NullPointerException, which the catch below only logs.
			switch (type) {
				case "1":
					// Every variant receives the same paging values from ParamModel, plus the
					// offset value taken from the superclass.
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
			if(CollectionUtil.isNotEmpty(list)){
				list.forEach(x -> {
					statusMap.put(x.getDid(), x);
					didList.add(x.getDid());
				});
			}
			// With no dids, the database and CAN lookups are skipped and an empty list with total
			// 0 is returned.
			if (didList.size() > 0) {
				Map<String,Object> inMap = new HashMap<String,Object>();
				inMap.put("didList", didList);
				paramModel.setInMap(inMap);
				// The mapper reads the did list from the inMap set just above. It can return fewer
				// rows than didList, for example when a did has no vehicle record.
				resultList = vehicleMonitorInfoMapper.queryVehicleMonitorListByDids(paramModel);
				ArrayList<String> dids = Lists.newArrayList();
				for (VehicleMonitorInfo vehicleMonitorInfo : resultList) {
					dids.add(vehicleMonitorInfo.getDid());
				}
				// A single call fetches the last CAN map for every matched did. Each returned map
				// carries its own "did" entry, and the loop below relies on that entry to find the
				// map for each vehicle.
				List<Map> lastCan = bigDataNeApi.getLastCan(dids, null);
				for (VehicleMonitorInfo vehicle : resultList) {
					DeviceStatus status = statusMap.get(vehicle.getDid());
					// Each boolean status is stored as "1" for true and "2" for false. For
					// example, an online, not charging, locked device gets online "1", charge "2"
					// and lock "1".
					vehicle.setOnline(status.getOnline()?"1":"2");
					vehicle.setCharge(status.getCharge() ? "1" : "2");
					vehicle.setLock(status.getLock() ? "1" : "2");
					// supportVCU starts at 0 and becomes 1 when any CAN map with the same did
					// holds any of keys 4366 to 4369, the keys that getLockStatusTab turns into
					// labels. The inner loop has no break, so later matches only set 1 again.
					vehicle.setSupportVCU(0);
					for (Map<String, Object> canMap : lastCan) {
						if(
							(null != canMap && null!=canMap.get("did") && canMap.get("did").equals(vehicle.getDid())) &&
								(
									(null != canMap && canMap.get("4366")!=null) || canMap.get("4367")!=null ||
									canMap.get("4368")!=null || canMap.get("4369")!=null
								)
						   ){
							vehicle.setSupportVCU(1);
						}
					}					
				}
			}
			result.setData(resultList);
			// recordsTotal is the number of rows on this page, not a count of all matching
			// devices.
			result.setRecordsTotal(resultList.size());			

		} catch (Exception e) {
			// After an exception, data and recordsTotal may never have been set, so the caller
			// gets a bare PageModel.
			logger.error(e.getMessage());
			e.printStackTrace();	
		}		
		return result;
	}

	@Override
	public Map<String, Long> getOnlineStatus(ParamModel paramModel) {
		// Builds the summary counters for the monitor header from three remote count calls that
		// share the same group, offset and search filter.
		Map<String, Long> result = new HashMap<String, Long>();
		try {			
			String groupId = (String)paramModel.getLikeMap().get("idPath");
			String sSearch = (String)paramModel.getLikeMap().get("sSearch");
			Map<String, Long> map = bigDataNeApi.getOnlineDevicesCount(groupId, offset, sSearch);
			Long online = map.get("online");
			Long offline = map.get("offline");
			// The charge and lock counts pass through intValue() and are then widened back to long
			// before being stored.
			long charge = bigDataNeApi.getChargeDevicesCount(groupId,offset, sSearch).intValue();
	        long lock = bigDataNeApi.getLockDevicesCount(groupId,offset, sSearch).intValue();
	        // total is online plus offline. For example, 120 online and 30 offline gives 150. A
	        // missing "online" or "offline" entry fails on unboxing, and the catch then returns
	        // whatever keys were stored so far.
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
     * 车辆监控页面获条信息
     */
	@Override
	public VehicleMonitorInfo getVehicleMonitorInfo(HttpServletRequest request) {
		// The vehicle record is looked up by vid and the CAN snapshot by did, both taken straight
		// from the request. There is no try block, so mapper or API exceptions reach the caller.
		String vid = request.getParameter("vid");
		String did = request.getParameter("did");		
		Map<String, Object> canMap = bigDataNeApi.getLastCan(did, null);
		VehicleMonitorInfo vehicleMonitorInfo = vehicleMonitorInfoMapper.queryVehicleMonitorInfo(vid);
		vehicleMonitorInfo.setSupportVCU(0);
		// Same supportVCU rule as the list view: it becomes 1 if the last CAN map holds any of
		// keys 4366 to 4369.
		if(null != canMap && (canMap.get("4366")!=null || canMap.get("4367")!=null || canMap.get("4368")!=null || canMap.get("4369")!=null))
			vehicleMonitorInfo.setSupportVCU(1);
		return vehicleMonitorInfo;
	}

	@Override
	public VehicleRealTime getVehicleRealTime(ParamModel paramModel) {
		// Builds the real-time panel in stages: position from the last Flag, telemetry from the
		// last CAN map, the online flag from device status, and finally getVehicleRunStatus.
		// Exceptions are logged and rethrown.
		VehicleRealTime real = new VehicleRealTime();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String voltage = (String)paramModel.getEqualMap().get("voltage");
			String vehicleProperty = (String)paramModel.getEqualMap().get("vehicleProperty");
			// Only the first Flag returned for the single did is used. With no rows, the position
			// fields stay unset.
			List<Flag> rows = bigDataApi.getLastFlag(Environment.ENERGY, Arrays.asList(did));
			if (null != rows && rows.size() > 0) {
				Flag flag = rows.get(0);
				
				real.setDid(flag.getDid());
			    real.setAddress(flag.getAddress());
			    real.setLongitude(flag.getLon());
			    real.setLatitude(flag.getLat());
			    if(null != flag.getTotalMileage()) {
			    // "#.00" rounds to two decimals using DecimalFormat's default HALF_EVEN mode and
			    // is then parsed back. For example, 1234.567 becomes "1234.57" and then 1234.57.
			    String totalMileage= new DecimalFormat("#.00").format(flag.getTotalMileage());			    
			    real.setTotalMileage(Double.valueOf(totalMileage));
			    }
			}		
			Map<String, String> map = bigDataApi.getLastCan(Environment.ENERGY, did, null);
			if(null != map) {
				if(ObjectUtil.isNotNull(map.get("todayMileage")) ) {
					map.put("todayMileage", (String.valueOf(map.get("todayMileage"))));
				}
				// The raw map feeds the numeric fields. The converted map from the SDK feeds the
				// enumerated status labels read below.
				Map<String, String> convertMap = sdk.parseValue(map);
				real.setDirection(map.get("3012")); 
			    real.setTemperature(map.get("2307"));
			    real.setSpeed(map.get("2204"));
			    real.setRotationRate(map.get("2305")); 
			    real.setElectricCurren(map.get("2207"));
			    // The time key is looked up through Cache.canInfoIdMap under "TIME" rather than
			    // written as a literal id.
			    real.setLastTime(DateUtil.stringToFormat(map.get(Cache.canInfoIdMap.get("TIME"))));
			    real.setGpsDateTime(DateUtil.stringToFormat(map.get("3014")));
			    if(map.get("heartbeatTime") != null) {
			    	real.setHeartbeatTime(DateUtil.stringToFormat(map.get("heartbeatTime")));
			    }
			    if(convertMap.get("2601")!= null) {
			    	real.setPositionStatus(convertMap.get("2601"));
			    }
			    real.setWheelLockStatus(map.get("3202"));
			    String powerSupplyVolt = map.get("3026");
			    // The raw 3026 value is divided by 1000, so "12600" becomes "12.6". Voltage must
			    // be set before getRemainingPower runs, because that call reads real.getVoltage()
			    // together with the request's "voltage" parameter.
			    if(null != powerSupplyVolt) {
			    	real.setVoltage(String.valueOf(Double.parseDouble(powerSupplyVolt)/1000));
			    	real.setRemainingPower(String.valueOf(getRemainingPower(real.getVoltage(),voltage)));
			    }
			    String protocolVersion = map.get("3005");
			    String softwareVersion = map.get("3006");
			    String hardwareVersion = map.get("3007");
			    // replaceAll takes a regex, so the "." in these patterns matches any character.
			    // For example, "2.null.5" becomes "2.5". All three null gives "null.null.null",
			    // then "null", then an empty string.
			    String version=protocolVersion+"."+softwareVersion+"."+hardwareVersion;
			    version =version.replaceAll("null.", "").replaceAll(".null", "").replaceAll("null", "");
			    real.setVersion(version);		    	
				
				// For a vehicleProperty ending in "4", the labels come from the converted map with
				// "无" (none) as the default. Wheel lock status, remaining power and voltage are
				// then overwritten from 3203, 2208 and 2206, replacing the values set earlier. A
				// null vehicleProperty throws here and is rethrown by the catch.
				if(vehicleProperty.endsWith("4")) {
				if (convertMap.get("2210")!= null) {
					real.setGear(convertMap.get("2210"));
				} else {
					real.setGear("无");
				}
				if (convertMap.get("3213")!= null) {
					real.setGearBrakingStatus(convertMap.get("3213"));
				} else {
					real.setGearBrakingStatus("无");
				}				
				if (convertMap.get("2201")!= null) {
					real.setVehicleStatus(convertMap.get("2201"));
				} else {
					real.setVehicleStatus("无");
				}				
				if (convertMap.get("2203")!= null) {
					real.setWorkingMode(convertMap.get("2203"));
				} else {
					real.setWorkingMode("无");
				}				
				if (convertMap.get("2209")!= null) {
					real.setdCDCStatus(convertMap.get("2209"));
				} else {
					real.setdCDCStatus("无");
				}
				if (convertMap.get("2202")!= null) {
					real.setRechargeStatus(convertMap.get("2202"));
				} else {
					real.setRechargeStatus("无");
				}
				if (convertMap.get("3203")!= null) {
					real.setWheelLockStatus(convertMap.get("3203"));
				} else {
					real.setWheelLockStatus("无");
				}															
				real.setInsulationResistance(map.get("2211"));
				// A missing 2208 gives remaining power "0", not null.
				real.setRemainingPower(map.get("2208") == null ? "0" : map.get("2208"));
				real.setVoltage(map.get("2206"));
				}
			}											
			
			// Only the first status entry is used. When no status comes back, online stays unset.
			List<DeviceOnlineStatus> status = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, Arrays.asList(did));
			if (null != status && status.size() > 0 ) {
				DeviceOnlineStatus onlineStatus = status.get(0);
				real.setOnline(onlineStatus.getOnline());
			}
			// Runs after every other field is filled, and receives both the request parameters and
			// the partly built snapshot.
			getVehicleRunStatus(paramModel,real);
		} catch (Exception e) {			
			logger.error(e.getMessage());
			throw e;
		}
		return real;
	}

	@Override
	public List<RealTimeCanTab> getRealTimeCanTab(ParamModel paramModel, HttpServletRequest request) {
		
		
		// Builds one tab per CAN group defined for the vehicle's agreement, with the last CAN
		// snapshot as the source of values for every tab.
		List<RealTimeCanTab> list = new ArrayList<RealTimeCanTab>();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			Map<String, Object> canMap = bigDataNeApi.getLastCan(did, null);
			Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(did);
			List<AgreementGroup> groupList = agreementGroupMapper.queryCanGroupByAgreementId(vehicle.getAgreementId());
			String parentOrgId = this.getParentOrgId(request);
			for (AgreementGroup group : groupList) {
				RealTimeCanTab tab = new RealTimeCanTab();
				tab.setText(group.getGroupName());
				tab.setType(String.valueOf(group.getGroupSn()));
				// The group's field names are converted to CAN ids through Cache.canInfoIdMap, the
				// same conversion getHistoryCanInfo applies to its comma-separated column list.
				// packageCanItem then builds the tab's child items from the snapshot, using the
				// user's parent org id.
				List<RealTimeCanTab> itemList = packageCanItem(canMap,Utils.convertKeysByMap(Cache.canInfoIdMap, group.getFieldName()) , parentOrgId);
				tab.setChildren(itemList);	
				list.add(tab);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception, the tabs built so far are still returned.
			logger.error(e.getMessage());
		}
		
		return list;
	}

	@Override
	public List<Alarm> getVehicleAlarmInfo(ParamModel paramModel) {
		try {
			// Today's alarm detail for one did with no level or name filter. Any exception is
			// logged and null is returned.
			String did = (String) paramModel.getEqualMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			return bigDataNeApi.alarmDetail(did, day,null,null);
		}catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Override
	public List<Alarm> getVehicleAlarmTotal(ParamModel paramModel) {
		try {
			// Today's alarm totals grouped by level for one did. Returns null on any exception.
			String did = (String) paramModel.getEqualMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			return bigDataNeApi.totalAlarmLevel(did, day);
		}catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Override
	public PageModel getVehicleJourney(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// Lists the trips for one day. queryTime must be yyyyMMdd, because it is parsed with
			// that pattern before the did replacement and then passed unchanged to getJourney.
			List<VehicleJourney> list = new ArrayList<VehicleJourney>();
			String queryTime = (String) paramModel.getEqualMap().get("queryTime");
			String did = (String) paramModel.getEqualMap().get("did");
			did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(queryTime, "yyyyMMdd"));
			List<Journey> rows = bigDataNeApi.getJourney(did, queryTime);
			if (CollectionUtil.isNotEmpty(rows)) {
				for (Journey journey : rows) {
					VehicleJourney vj = new VehicleJourney();
					// The replaced did, not the requested one, is written into each trip row.
					vj.setDid(did);
					vj.setStartTime(DateUtil.stringToFormat(journey.getStartTime()));
					vj.setEndTime(DateUtil.stringToFormat(journey.getEndTime()));
					vj.setNumber(journey.getNumber());
					list.add(vj);
				}
			}
			pageModel.setData(list);
			// recordsTotal equals the number of trips found, and there is no paging.
			pageModel.setRecordsTotal(list.size());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return pageModel;
	}

	@Override
	public List<VehicleTrackInfo> getVehicleTrackInfo(ParamModel paramModel) {
		List<VehicleTrackInfo> list = new ArrayList<VehicleTrackInfo>();
		try {			
			String did = (String) paramModel.getEqualMap().get("did");
			String vehicleProperty = (String) paramModel.getEqualMap().get("vehicleProperty");
			String queryTime = (String) paramModel.getEqualMap().get("queryTime");
			// The trip number is parsed by Druid's StringUtils and selects which trip's detail
			// getJourneyDetail returns.
			Integer number = StringUtils.stringToInteger((String) paramModel.getEqualMap().get("number"));
			HbasePage c = bigDataNeApi.getJourneyDetail(did, queryTime, number);
			if (null != c && null != c.getRows() && c.getRows().size() > 0) {
				List<Map> rows = c.getRows();
				for (Map map : rows) {
					Map<String,String> canMap = (Map<String,String>)map.get("can");
					// Only when vehicleProperty is "2", points whose GPSPositioningStatus is "未定位"
					// (not positioned) or whose GPSLocationStatus is "1" are left off the track.
					// Both ids are resolved through Cache.canInfoIdMap.
					if (vehicleProperty.equals("2") && (
						    (canMap.get(Cache.canInfoIdMap.get("GPSPositioningStatus")) != null && canMap.get(Cache.canInfoIdMap.get("GPSPositioningStatus")).equals("未定位"))
						 || (canMap.get(Cache.canInfoIdMap.get("GPSLocationStatus")) != null && canMap.get(Cache.canInfoIdMap.get("GPSLocationStatus")).equals("1"))
						)
					   ) {
						continue;
					}
					
			    VehicleTrackInfo track = new VehicleTrackInfo();
			    // String.valueOf(Object) turns a missing value into the text "null" rather than
			    // null.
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

	@Override
	public PageModel getVehicleOpetStatistics(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// The summary object goes into data2 and the detail list into data.
			VehicleOpetStatistics stat = getOpetStat(paramModel);
			pageModel.setData2(stat);

			List<VehicleOpetStatistics> list = getOpetStatList(paramModel);
			// An empty list is replaced by the Integer 0, so callers must accept either a list or
			// a number in data.
			pageModel.setData(list.size() > 0 ? list : 0);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return pageModel;
	}

	@Override
	public PageModel getHistoryCanInfo(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {			
			// Returns one page of history CAN rows using row-key paging. startRowKey marks where
			// the page begins, and the neighbouring page keys from the result are copied back for
			// the client.
			String vin = (String) paramModel.getEqualMap().get("vin");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			String did = (String) paramModel.getEqualMap().get("did");
			// The replaced did is used for both the total count and the page fetch, and is copied
			// into every row.
			did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(startTime, "yyyyMMddHHmmss"));
			String vehicleProperty = (String) paramModel.getEqualMap().get("vehicleProperty");
			// The column list is given as field names and converted to CAN ids, so the page fetch
			// returns only the listed fields.
			String showColumns = Utils.convertKeysByMap(Cache.canInfoIdMap, "GPSDateTime,motorRPM,motorTemp,battPackTotalCurr,motorCtrlrVolt,gpsSpeed,battPackTotalVolt,powerSupplyVolt,totalMileage");
			int pageSize = paramModel.getLimit(); 
			String startRowKey = (String) paramModel.getEqualMap().get("startRowKey");
			// The total comes from a separate count call over the same time range. It is the grand
			// total, not the page size.
			Long canTotal = bigDataApi.getTotalCan(Environment.ENERGY, did, startTime, endTime);
			HbasePage c = bigDataNeApi.getCan(did, startTime, endTime, true, pageSize, showColumns, startRowKey);
			if (null != c && null != c.getRows() && c.getRows().size() > 0) {
				List<VehicleCanInfo> list = new ArrayList<VehicleCanInfo>();
				List<Map> rows = c.getRows();
				for (Map map : rows) {
					VehicleCanInfo can = new VehicleCanInfo();
					Map<String,String> canMap = (Map<String,String>)map.get("can");
					can.setVin(vin);
					can.setDid(did);
					can.setGpsTime(DateUtil.stringToFormat(canMap.get(Cache.canInfoIdMap.get("GPSDateTime"))));
					can.setElectricCurrent(canMap.get(Cache.canInfoIdMap.get("battPackTotalCurr"))); 
					can.setMotorTemp(canMap.get(Cache.canInfoIdMap.get("motorTemp")));
					can.setRotationRate(canMap.get(Cache.canInfoIdMap.get("motorRPM")));
					can.setSpeed(canMap.get(Cache.canInfoIdMap.get("gpsSpeed")));
					can.setTotalMileage(canMap.get(Cache.canInfoIdMap.get("totalMileage")));
					String powerSupplyVolt = canMap.get(Cache.canInfoIdMap.get("powerSupplyVolt"));
					if(null != powerSupplyVolt) {
						// The voltage is the raw supply value divided by 1000. For vehicleProperty
						// "4" it is replaced just below by the battery pack total voltage, taken
						// without scaling.
						can.setVoltage(String.valueOf(Double.parseDouble(powerSupplyVolt)/1000));
					}
					                
					if(vehicleProperty.equals("4")){
						can.setVoltage(canMap.get(Cache.canInfoIdMap.get("battPackTotalVolt")));                                         
					}                                                                                                                 

					// Each row keeps its row key, which getHistoryCanDetail later uses to reload
					// that single row.
					can.setRowKey(map.get("rowKey").toString());					
					list.add(can);
				}
				
				pageModel.setData(list.size() > 0 ? list : 0);
				pageModel.setRecordsTotal(canTotal.intValue());
				pageModel.setRecordsFiltered(canTotal.intValue());
				pageModel.setNextPageFirstRowKey(c.getNextPageFirstRowKey());
				pageModel.setNextPageLastRowKey(c.getNextPageLastRowKey());
				pageModel.setPrePageFirstRowKey(c.getPrePageFirstRowKey());
				pageModel.setPrePageLastRowKey(c.getPrePageLastRowKey());
			
			} else {
				// With no rows, data is the Integer 0 and the total is 0. The row-key navigation
				// fields stay unset.
				pageModel.setData(0);
				pageModel.setRecordsTotal(0);				
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}		
		
		return pageModel;		
	}

	@Override
	public Map<String, Object> exportHistoryCanInfo(ParamModel paramModel, HttpServletRequest request) {
		// Returns "title", a list of export columns, and "key", one map per CAN row. When no rows
		// are found or an exception occurs, "key" is absent.
		Map<String, Object> rentunMap = new HashMap<String, Object>();
		try {			
			String vin = (String) paramModel.getEqualMap().get("vin");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			String did = (String) paramModel.getEqualMap().get("did");
			did = commonService.getOldDidByDidAndChangeTime(did, DateUtil.dateParse(startTime, "yyyyMMddHHmmss"));
			// The vin and did columns always come first, followed by the CAN field columns.
			List<ExportDataFileModel> columnKeyTitle = new ArrayList<ExportDataFileModel>();
			ExportDataFileModel vinTitle=new ExportDataFileModel();
			vinTitle.setFieldName("vin");
			vinTitle.setFieldValue("VIN号");
			columnKeyTitle.add(vinTitle);
			ExportDataFileModel didTitle=new ExportDataFileModel();
			didTitle.setFieldName("did");
			didTitle.setFieldValue("终端号");
			columnKeyTitle.add(didTitle);
			// A field becomes a column when it is not one of three excluded names, its id is four
			// characters starting with 1, 2 or 3, and Cache.canInfoMap holds a display title for
			// it.
			for (Entry<String, String> map : Cache.canInfoIdMap.entrySet()) {
				if(map.getKey().equals("battGroupTempList")||map.getKey().equals("battGroupVoltList")||map.getKey().equals("hardwareInternalVersion")) {
					continue;
				}
				if((map.getValue().startsWith("2")||map.getValue().startsWith("3")||map.getValue().startsWith("1"))&&map.getValue().length()==4) {
					if(Cache.canInfoMap.containsKey(map.getKey())) {
						ExportDataFileModel title=new ExportDataFileModel();
						title.setFieldName(map.getKey());
						title.setFieldValue(Cache.canInfoMap.get(map.getKey()));				
						columnKeyTitle.add(title);						
					}
				}
				
			}
			rentunMap.put("title",columnKeyTitle);		
			// The first page holds 300 rows. Further 1000-row pages follow nextPageFirstRowKey
			// until the service reports no more. For 2500 rows, and assuming the service reports
			// no more after the last page, that is 300, 1000, 1000 and 200 rows over four calls,
			// all held in memory.
			HbasePage c = bigDataNeApi.getCan(did, startTime, endTime, true, 300, null, null);
			String parentOrgId = this.getParentOrgId(request);
			if (null != c && null != c.getRows() && c.getRows().size() > 0) {
				List<Map> rows = c.getRows();
				int hasMoe = c.getNextPageHasMore();
				String nextRowKey = c.getNextPageFirstRowKey();
				while (hasMoe != 0) {
					HbasePage hp = bigDataNeApi.getCan(did, startTime, endTime, true, 1000, null, nextRowKey);
					// Later pages are appended to the list object returned for the first page.
					rows.addAll(hp.getRows());
					hasMoe = hp.getNextPageHasMore();
					nextRowKey = hp.getNextPageFirstRowKey();
				}
				
				List<Map<String, String>> keyMapList = new ArrayList<>();
				
					for (Map map : rows) {
					Map<String,String> canMap = (Map<String,String>)map.get("can");
					Map<String, String> keyMap = new HashMap<String, String>();
					
					// Ids 3037, 3038 and 3051 are dropped. Keys starting with 1, 2 or 3 are
					// translated to field names through canInfoIdValueMap, and those not in that
					// map are skipped. All other keys go to the else branch below under their own
					// name.
					for (Entry<String, String> map2 : canMap.entrySet()) {
						if(map2.getKey().equals("3037")||map2.getKey().equals("3038")||map2.getKey().equals("3051")) {
							continue;
						}
						String keyV = map2.getKey();
						if(keyV.startsWith("1")||keyV.startsWith("2")||keyV.startsWith("3")) {
							if(Cache.canInfoIdValueMap.containsKey(keyV)) {
								String ekey = Cache.canInfoIdValueMap.get(keyV);
								// Ids 2810, 2802, 2804, 2806 and 2808 each hold "|"-separated
								// codes. Each code is replaced by its alarmCodeMap text when one
								// exists. For example, "A|B" with only A mapped to "X" becomes
								// "X|B". The last "|" is cut off.
								if(keyV.equals("2810")){
			        				String[] maps = map2.getValue().split("\\|");
			        				StringBuilder sb = new StringBuilder();
			        				for (String string : maps) {
			        					sb.append(Cache.alarmCodeMap.get(string)==null?string:Cache.alarmCodeMap.get(string)).append("|");
									}
			        				keyMap.put(ekey, sb.substring(0, sb.length()-1));
			        			}else if(keyV.equals("2802")) {
			        				String[] maps = map2.getValue().split("\\|");
			        				StringBuilder sb = new StringBuilder();
			        				for (String string : maps) {
			        					sb.append(Cache.alarmCodeMap.get(string)==null?string:Cache.alarmCodeMap.get(string)).append("|");
									}
			        				keyMap.put(ekey, sb.substring(0, sb.length()-1));
			        			}else if(keyV.equals("2804")) {
			        				String[] maps = map2.getValue().split("\\|");
			        				StringBuilder sb = new StringBuilder();
			        				for (String string : maps) {
			        					sb.append(Cache.alarmCodeMap.get(string)==null?string:Cache.alarmCodeMap.get(string)).append("|");
									}
			        				keyMap.put(ekey, sb.substring(0, sb.length()-1));
			        			}else if(keyV.equals("2806")) {
			        				String[] maps = map2.getValue().split("\\|");
			        				StringBuilder sb = new StringBuilder();
			        				for (String string : maps) {
			        					sb.append(Cache.alarmCodeMap.get(string)==null?string:Cache.alarmCodeMap.get(string)).append("|");
									}
			        				keyMap.put(ekey, sb.substring(0, sb.length()-1));
			        			}else if(keyV.equals("2808")) {
			        				String[] maps = map2.getValue().split("\\|");
			        				StringBuilder sb = new StringBuilder();
			        				for (String string : maps) {
			        					sb.append(Cache.alarmCodeMap.get(string)==null?string:Cache.alarmCodeMap.get(string)).append("|");
									}
			        				keyMap.put(ekey, sb.substring(0, sb.length()-1));
			        			}else {
			        				// canEscapeMap is keyed by field name joined with the raw
			        				// value. For example, field "gear" and value "1" looks up
			        				// "gear1". Without a match, the raw value is stored with the
			        				// unit from canInfoUnitMap appended, or with nothing appended
			        				// when no unit exists.
			        				if(Cache.canEscapeMap.containsKey(ekey+map2.getValue())) {
			        					keyMap.put(ekey, Cache.canEscapeMap.get(ekey+map2.getValue()));
			        				}else {
			        					String temp = Cache.canInfoUnitMap.get(ekey);
				        				keyMap.put(ekey, map2.getValue()+(temp == null ? "" : temp));
			        				}
			        			}
								// For id 3031, a user whose parent org id is neither blank nor "0"
								// always sees "正常" (normal), whatever the stored value is.
								if(keyV.equals("3031")){
									if(org.apache.commons.lang.StringUtils.isNotBlank(parentOrgId)){
										if(!parentOrgId.equals("0")){
											keyMap.put(ekey, "正常");
										}
									}
								}
							}
						}else {
							if(keyV.equals("TIME") || keyV.equals("3014")) {
								// The TIME value is converted from yyyyMMddHHmmss to yyyy-MM-dd
								// HH:mm:ss. A value that does not parse ends the whole export in
								// the catch, leaving only "title" in the result.
								keyMap.put(keyV, DateUtil.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(map2.getValue()),"yyyy-MM-dd HH:mm:ss"));
							}
							if(map2.getKey().equals("GPSPositioningStatus")){
								// "1" becomes "已定位" (positioned), "0" becomes "未定位" (not
								// positioned), and any other value is kept.
								if(map2.getValue().equals("1")){
									keyMap.put(map2.getKey(), "已定位");
								}else if(map2.getValue().equals("0")){
									keyMap.put(map2.getKey(), "未定位");
								}else{
								keyMap.put(map2.getKey(), map2.getValue());
								}
							}
							// A key already written by the date or positioning step keeps that
							// value. Every other key gets the raw value plus its unit from
							// canInfoUnitMap.
							if(keyMap.containsKey(keyV)) {
								continue;
							}
							String unit = Cache.canInfoUnitMap.get(keyV);
							keyMap.put(keyV, map2.getValue()+(unit == null ? "" : unit));
						}
					}
					// did and vin are written last, so they override any CAN entry with the same
					// name. The did is the replaced one.
					keyMap.put("did", did);
					keyMap.put("vin", vin);
					keyMapList.add(keyMap);
				}
				rentunMap.put("key", keyMapList);
			}

		} catch (Exception e) {
			// Errors are logged with their stack trace. The map is returned with whatever keys
			// were already stored.
			logger.error("导出历史CAN解析异常:"+e.getMessage(), e);
		}		
		
		return rentunMap;		
	}

	@Override
	public List<Alarm> getHistoryAlarmInfo(ParamModel paramModel) {
		try {
			// Alarm totals by level for a caller-supplied day. Returns null on any exception.
			String did = (String) paramModel.getEqualMap().get("did");
			String day = (String) paramModel.getEqualMap().get("day");
			return bigDataNeApi.totalAlarmLevel(did, day);
		}catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Override
	public List<RealTimeCanTab> getHistoryCanDetail(ParamModel paramModel, HttpServletRequest request) {
		List<RealTimeCanTab> list = new ArrayList<RealTimeCanTab>();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String vin = (String) paramModel.getEqualMap().get("vin");
			String rowKey = (String) paramModel.getEqualMap().get("rowKey");
			// Starting at the given row key with page size 1 returns just that row. When nothing
			// comes back, canMap stays empty and the tabs are built with no values.
			HbasePage c = bigDataNeApi.getCan(did, null, null, true, 1, null, rowKey); 
			Map<String, Object> canMap = new HashMap<String, Object>();
			if (null != c && null != c.getRows() && c.getRows().size() > 0) {
				List<Map> rows = c.getRows();
				canMap = (Map<String,Object>)rows.get(0).get("can");				 
			}
			Vehicle paramVehicle = new Vehicle();
			paramVehicle.setVin(vin);
			// Here the agreement is found by vin, whereas getRealTimeCanTab finds it by did. The
			// tab building that follows is the same.
			Vehicle vehicle = vehicleMapper.queryVehicleAgreementIdByVin(paramVehicle);
			List<AgreementGroup> groupList = agreementGroupMapper.queryCanGroupByAgreementId(vehicle.getAgreementId());
			String parentOrgId = this.getParentOrgId(request);
			for (AgreementGroup group : groupList) {
				RealTimeCanTab tab = new RealTimeCanTab();
				tab.setText(group.getGroupName());
				tab.setType(String.valueOf(group.getGroupSn()));
				String numkeys = Utils.convertKeysByMap(Cache.canInfoIdMap, group.getFieldName());
				List<RealTimeCanTab> itemList = packageCanItem(canMap, numkeys, parentOrgId);
				tab.setChildren(itemList);	
				list.add(tab);
			}
		}catch (Exception e) {
			logger.error(e.getMessage());
		}
		return list;
	}

	@Override
	public String getAddress(ParamModel paramModel) {
		String address = "";
		try {
			String lon = (String)paramModel.getEqualMap().get("lon");
			String lat = (String)paramModel.getEqualMap().get("lat");			
			// Builds the query as pointX=lon&pointY=lat, URL-encoded as UTF-8. A missing parameter
			// is sent as the text "null", because String.valueOf is used. The request goes to the
			// superclass's addressUrl.
			String href = "pointX=" + URLEncoder.encode(String.valueOf(lon), "UTF-8") + "&pointY=" + URLEncoder.encode(String.valueOf(lat), "UTF-8");			
			URL url = new URL(addressUrl+href); 
			Reader reader = new InputStreamReader(new BufferedInputStream(url.openStream()), "utf-8");	 
			StringBuffer sb = new StringBuffer();
			int c = 0;
			// The response is read character by character and returned unparsed. Any exception
			// gives an empty string.
			while ((c = reader.read()) != -1) {
				sb.append((char) c);
			}	 
			/** 关闭远程连接 **/
			reader.close();
			address = sb.toString();			
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return address;
		
	}

	@Override
	public Integer sumDayCarAlarm(String orgId) {
		// Today's alarm count for the organisation. A null answer becomes 0, and exceptions are
		// logged and rethrown.
		Integer res = 0;
		try {
		  String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
		  Integer integer = bigDataNeAlarmApi.sumDayCarAlarm(orgId, day);
		  if (null != integer){
			  res = integer;
		  }
		  return res;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public PageModel getAllAlarmByOrg(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			String orgId = (String) paramModel.getEqualMap().get("orgId");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
			// A blank or missing alarmLevel becomes null, which sends no level filter. A
			// non-numeric level throws NumberFormatException, which is rethrown.
			Integer level = (alarmLevel != null && !alarmLevel.equals(""))? Integer.parseInt(alarmLevel) : null;
			String query = (String) paramModel.getLikeMap().get("query");
			int pageNumber = paramModel.getPage();
			int pageSize = paramModel.getLimit();
			Page<VehicleStatistics> page = new Page<VehicleStatistics>(pageNumber, pageSize);
			// Paging is done by the service. The long total is cast to int for both record counts.
			Page<Alarm> alarmList = bigDataNeApi.alarmInfo(orgId, day, level, query, page);
			if(null != alarmList) {
				pageModel.setData(alarmList.getRecords());
			    pageModel.setRecordsTotal((int)alarmList.getTotal());
			    pageModel.setRecordsFiltered((int)alarmList.getTotal());
			}
			return pageModel;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public PageModel getVehicleAlarmDetail(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// Today's full alarm list for one did is fetched and then paged in memory.
			String did = (String) paramModel.getEqualMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
			Integer level = (alarmLevel != null && !alarmLevel.equals(""))? Integer.parseInt(alarmLevel) : null;
			String query = (String)paramModel.getEqualMap().get("name");
			int StartNum = paramModel.getOffset();
			int endNum = paramModel.getOffset()+paramModel.getLimit();
			List<Alarm> alarmList = bigDataNeApi.alarmDetail(did, day, level, query);
			if(null != alarmList) {
				if(endNum > alarmList.size()) {					
					endNum = alarmList.size();
				}
				// Example: offset 20, limit 10 and 25 alarms gives subList(20, 25). An offset past
				// the list size makes subList throw IndexOutOfBoundsException, which is rethrown.
				pageModel.setData(alarmList.subList(StartNum,endNum));
			    pageModel.setRecordsTotal(alarmList.size());
			    pageModel.setRecordsFiltered(alarmList.size());
			}
			return pageModel;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public PageModel getCarAlarmDetailByOrg(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			String orgId = (String)paramModel.getEqualMap().get("orgId");						
			// did comes from the like map, the org from the equal map. Paging is done by the
			// service, and the day is today.
			String did = (String)paramModel.getLikeMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");			
			int pageNumber = paramModel.getPage();
			int pageSize = paramModel.getLimit();
			Page<Alarm> page = new Page<Alarm>(pageNumber, pageSize);
			Page<Alarm> alarmList = bigDataNeAlarmApi.getCarAlarmDetail(orgId, did, day, page);
			if(null != alarmList) {
				pageModel.setData(alarmList.getRecords());
			    pageModel.setRecordsTotal((int)alarmList.getTotal());
			    pageModel.setRecordsFiltered((int)alarmList.getTotal());
			}
			return pageModel;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public List<Alarm> exportAlarmByOrg(ParamModel paramModel) {		
		try {
			String orgId = (String) paramModel.getEqualMap().get("orgId");
			// Same query as getAllAlarmByOrg, but as a single page of at most 100000 records. An
			// empty query string is turned into null before the call.
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
			Integer level = (alarmLevel != null && !alarmLevel.equals(""))? Integer.parseInt(alarmLevel) : null;
			String query = (String) paramModel.getLikeMap().get("query");
			if(query != null && query.equals("")) {
				query = null;
			}
			Page<VehicleStatistics> page = new Page<VehicleStatistics>(1, 100000);
			Page<Alarm> alarmList = bigDataNeApi.alarmInfo(orgId, day, level, query, page);
			if(null == alarmList) {
				return null;
			}
			return alarmList.getRecords();
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public List<Alarm> exportCarAlarmDetail(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// One page of at most 100000 of today's per-car alarms for the org. Returns null when
			// the service returns no page.
			String orgId = (String)paramModel.getEqualMap().get("orgId");						
			String did = (String)paramModel.getLikeMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");						
			Page<VehicleStatistics> page = new Page<VehicleStatistics>(1, 100000);
			Page<Alarm> alarmList = bigDataNeAlarmApi.getCarAlarmDetail(orgId, did, day, page);
			if(null == alarmList) {
				return null;
			}
			return alarmList.getRecords();
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public List<Alarm> exportAlarmDetail(ParamModel paramModel) {
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
			String alarmLevel = (String) paramModel.getEqualMap().get("alarmLevel");
			Integer level = (alarmLevel != null && !alarmLevel.equals(""))? Integer.parseInt(alarmLevel) : null;
			String query = (String)paramModel.getEqualMap().get("name");
			// The full unpaged list for today, with the same level and name filters as
			// getVehicleAlarmDetail.
			List<Alarm> alarmList = bigDataNeApi.alarmDetail(did, day, level, query);
			if(null == alarmList) {
				return null;
			}
			return alarmList;
		}catch (Exception e) {
			logger.error(e.getMessage());
			// The rethrown exception is caught at once and only printed, so the method ends by
			// returning null.
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public List<VehicleHistoryAlarm> exportHistoryAlarmDetail(ParamModel paramModel) {
		// Turns one day's alarms into export rows. The vehicle's vin and plate are read once from
		// the database and copied into every row.
		List<VehicleHistoryAlarm> list = new ArrayList<VehicleHistoryAlarm>();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String day = (String) paramModel.getEqualMap().get("day");
			VehicleMonitorInfo info = vehicleMonitorInfoMapper.queryVehicleByDid(did);
			List<Alarm> alarmList =  bigDataNeApi.alarmDetail(did, day, null, null);
			if(null != alarmList ) {
				for (Alarm alarm : alarmList) {
					VehicleHistoryAlarm history = new VehicleHistoryAlarm();
					history.setDid(did);
					history.setLastAddress(alarm.getLastAddress());
					history.setLastTime(DateUtil.format(alarm.getLastTime(), "yyyy-MM-dd HH:mm:ss"));
					String levelName = "";
					int level = alarm.getLevel();
					// Levels 1 to 4 become "一级报警" to "四级报警" (level one to level four alarm), each
					// followed by the alarm name in full-width parentheses. Any other level leaves
					// the label empty.
					if(level ==1) {
						levelName="一级报警（"+alarm.getName()+"）";
					}else if(level ==2) {
						levelName="二级报警（"+alarm.getName()+"）";
					}else if(level ==3) {
						levelName="三级报警（"+alarm.getName()+"）";
					}else if(level ==4) {
						levelName="四级报警（"+alarm.getName()+"）";
					}
					history.setLevelName(levelName);
					history.setVin(info.getVin());
					history.setvNo(info.getVehicleNo());	
					list.add(history);					
				}								
			}
			return  list;			
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public Integer getOrgForAlarmNum(String orgId) {
		try {			
		  // Today's alarm sum for the organisation, taken from bigDataNeApi. Exceptions are
		  // rethrown.
		  String day = DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd");
		  return bigDataNeApi.sumDayAlarm(orgId, day);
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public PageModel getVehicleCommond(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			// Fetches the raw command log for the time range and converts it through
			// commandLogToBean. An exception is only printed, and the page stays empty.
			List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
			List<VehicleCommandLog> cLogList = commandLogToBean(list);
			pageModel.setData(cLogList);
			pageModel.setRecordsTotal(cLogList.size());
		}catch (Exception e) {
			logger.error(e.getMessage());
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return pageModel;
	}

	@Override
	public PageModel getVehicleHistoryCommond(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			// Same query and conversion as getVehicleCommond.
			List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);
			List<VehicleCommandLog> cLogList = commandLogToBean(list);
			pageModel.setData(cLogList);
			pageModel.setRecordsTotal(cLogList.size());
		}catch (Exception e) {
			logger.error(e.getMessage());
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return pageModel;
	}

	@Override
	public List<VehicleCommandLog> exportVehicleCommand(ParamModel paramModel) {
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			// Returns the converted command log. On an exception, the stack trace is printed and
			// null is returned.
			List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);			
			return commandLogToBean(list);						
		}catch (Exception e) {
			logger.error(e.getMessage());
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public List<VehicleCommandLog> exportVehicleHistoryCommand(ParamModel paramModel) {
		try {
			String did = (String) paramModel.getEqualMap().get("did");
			String startTime = (String) paramModel.getEqualMap().get("startTime");
			String endTime = (String) paramModel.getEqualMap().get("endTime");
			// Same query and conversion as exportVehicleCommand.
			List list = bigDataApi.getCommandLog(Environment.ENERGY, did, startTime, endTime);			
			return commandLogToBean(list);						
		}catch (Exception e) {
			logger.error(e.getMessage());
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Each entry's "command" field is itself JSON, whose own "command" string is split on "$":
	 * part 2 is the did, part 3 the command type and part 4 a comma list. Example:
	 * "x$y$D1$CONTROL$t:<yyyyMMddHHmmss>,B003:1,B005:0" gives did D1, a formatted time and the
	 * single label "锁车" (lock). Short strings or a bad time throw, and the callers catch that.
	 */
	private List<VehicleCommandLog> commandLogToBean(List list) throws ParseException {
		List<VehicleCommandLog> comLogList = new ArrayList<VehicleCommandLog>();
		if(list != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			for(Object obj : list) {
				VehicleCommandLog clog = new VehicleCommandLog();
				// environment and user are copied only when present. The did, time and command
				// labels are always read.
				String command = JSONObject.fromObject(obj).getString("command");
				JSONObject jobj = JSONObject.fromObject(command);
				if(jobj.containsKey("environment")) {
					clog.setEnvironment(jobj.getString("environment"));
				}				
				if(jobj.containsKey("user")) {
					clog.setUser(jobj.getString("user"));
				}				
                String[] strs = jobj.getString("command").split("\\$");
                clog.setDid(strs[2]);
                String[] s = strs[4].split(",");
                // The first comma item is "name:time" in yyyyMMddHHmmss. Its time part becomes
                // yyyy-MM-dd HH:mm:ss. The remaining items are the commands.
                clog.setTime(DateUtil.format(sdf.parse(s[0].split(":")[1]),"yyyy-MM-dd HH:mm:ss"));
                for(String cm : Arrays.copyOfRange(s, 1, s.length)) {
                	// The type is tested again for each item. UPDATE and GETARG add their one
                	// label once per item, and types not handled here add nothing.
                	if(strs[3].equals("CONTROL")) {
                		String commandKey = cm.split(":")[0];
                		String commandValue = cm.split(":")[1];
                		// B001, B002 and B003 are two-way: "1" gives one label and any other value
                		// gives the opposite. B004 is labelled whatever its value.
                		if(commandKey.equals("B001")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("设防"); 
                			}else {
                				clog.addCommand("撤防"); 
                				}
                		}else if(commandKey.equals("B002")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("启动 ACC 输出"); 
                			}else {
                				clog.addCommand("关闭 ACC 输出");
                				}
                		}else if(commandKey.equals("B003")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("锁车"); 
                			}else {
                				clog.addCommand("解锁");
                				}
                		}else if(commandKey.equals("B004")) {
                			clog.addCommand("终端巡检");
                		}else if(commandKey.equals("B005")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("远程寻车"); 
                			}
                		}else if(commandKey.equals("B006")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("车门解锁"); 
                			}else if(commandValue.equals("2")){
								clog.addCommand("车门上锁"); 
							}
                		}else if(commandKey.equals("B007")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("后备箱门开启"); 
                			}
						}else if(commandKey.equals("B016")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("前左车窗上升"); 
                			}else if(commandValue.equals("2")){
								clog.addCommand("前左车窗下降"); 
							}
                		}else if(commandKey.equals("B017")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("前右车窗上升"); 
                			}else if(commandValue.equals("2")){
								clog.addCommand("前右车窗下降"); 
							}
                		}else if(commandKey.equals("B018")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("后左车窗上升"); 
                			}else if(commandValue.equals("2")){
								clog.addCommand("后左车窗下降"); 
							}
                		}else if(commandKey.equals("B019")) {
                			if(commandValue.equals("1")) {
                				clog.addCommand("后右车窗上升"); 
                			}else if(commandValue.equals("2")){
								clog.addCommand("后右车窗下降"); 
							}
                		}else if(commandKey.equals("B021")) {
                			if(commandValue.equals("240")) {
                				clog.addCommand("不限速"); 
                			}else if(commandValue.equals("241")){
								clog.addCommand("低等级限速"); 
							}else if(commandValue.equals("242")){
								clog.addCommand("中等级限速"); 
							}else if(commandValue.equals("243")){
								clog.addCommand("高等级限速"); 
							}
                		}
                	}else if(strs[3].equals("SETARG")) {
                		String commandKey = cm.split(":")[0];
                		// SETARG items are labelled by key alone. Keys 135, 136, 137, 143 and 165
                		// have their own labels, and any other key gets the generic "参数设置"
                		// (parameter setting).
                		if(commandKey.equals("135")) {
                			clog.addCommand("设定蓝牙功率");
                		}else if(commandKey.equals("136")){
							clog.addCommand("设定震动灵敏度"); 
						}else if(commandKey.equals("137")){
							clog.addCommand("设定自动锁车时间");
						}else if(commandKey.equals("143")){
							clog.addCommand("设定VCU功能设置"); 
						}else if(commandKey.equals("165")){
							clog.addCommand("设定第三方T-BOX使能设置"); 
						}else {
                			clog.addCommand("参数设置");
						}
                	}else if(strs[3].equals("UPDATE")) {
                		clog.addCommand("设备升级");
                	}else if(strs[3].equals("GETARG")) {
                		clog.addCommand("参数查询");                		
                	}                
                }
                comLogList.add(clog);
			}						
		}
		return comLogList;
	}			
    
	@Override
	public PageModel getVehicleBusinessLog(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// The whole ParamModel goes to the mapper, so any filtering is done there.
			// recordsTotal is the size of the returned list.
			List<UserAccess> list = userAccessMapper.selectLogByVid(paramModel);
			pageModel.setData(list);
			pageModel.setRecordsTotal(list.size());
			return pageModel;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}

	}
	
	@Override
	public PageModel getVehicleHistoryBusinessLog(ParamModel paramModel) {
		PageModel pageModel = new PageModel();
		try {
			// Same mapper query and shape as getVehicleBusinessLog.
			List<UserAccess> list = userAccessMapper.selectLogByVid(paramModel);
			pageModel.setData(list);
			pageModel.setRecordsTotal(list.size());
			return pageModel;
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}

	}	

	@Override
	public List<UserAccess> exportVehicleBusinessLog(ParamModel paramModel) {
		try {
			// Same query as the business log pages, returned as a bare list. Exceptions are
			// rethrown.
			return userAccessMapper.selectLogByVid(paramModel);
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	@Override
	public List<UserAccess> exportVehicleHistoryBusinessLog(ParamModel paramModel) {
		try {
			// Same query as exportVehicleBusinessLog.
			return userAccessMapper.selectLogByVid(paramModel);
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}		
	}	

	@Override
	public PageModel getGroupVehicleMonitorList(ParamModel paramModel) {
		PageModel result = new PageModel();
		List<VehicleMonitorInfo> resultList = new ArrayList<VehicleMonitorInfo>();
		try {	
			// Clears the caller's idPath like-filter, so only groupId limits the did query.
			// Without a groupId, an empty page is returned at once.
			paramModel.getLikeMap().put("idPath", null);
			if(paramModel.getEqualMap().get("groupId") == null) {
				result.setData(resultList);
				result.setRecordsTotal(resultList.size());
				return result;
			}				
			List<String> dids = vehicleMonitorInfoMapper.queryDidListForGroup(paramModel);	
			List<DeviceOnlineStatus> list = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, dids);
			// The did list comes from the database and the online status from the remote API. The
			// superclass helper then narrows that status list using paramModel, and the kept dids
			// drive the detail query.
			List<DeviceOnlineStatus> onlineStatusList = getVehicleStatusDidList(list,paramModel);
			List<String> didList = new ArrayList<String>();
			Map<String, DeviceOnlineStatus> statusMap = new HashMap<String, DeviceOnlineStatus>();
			for(DeviceOnlineStatus device : onlineStatusList) {
				statusMap.put(device.getDid(), device);
				didList.add(device.getDid());
			}
			
			Map<String,Object> inMap = new HashMap<String,Object>();
			inMap.put("didList", didList);
			// Overwrites the caller's inMap with the kept did list before the mapper query.
			paramModel.setInMap(inMap);
			resultList = vehicleMonitorInfoMapper.queryVehicleMonitorListByDids(paramModel);
			for (VehicleMonitorInfo vehicle : resultList) {
				DeviceOnlineStatus status = statusMap.get(vehicle.getDid());
				// "1" means online and "2" offline, as in getVehicleMonitorList.
				vehicle.setOnline(status.getOnline()?"1":"2");				
			}
			result.setData(resultList);
			result.setRecordsTotal(resultList.size());	

		} catch (Exception e) {
			logger.error(e.getMessage());	
		}		
		return result;
	}

	@Override
	public Map<String, Integer> getGroupOnlineStatus(ParamModel paramModel) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		int onlineNumber = 0;
		try {	
			// Same group-only filtering as getGroupVehicleMonitorList. Without a groupId, all
			// three counts are 0.
			paramModel.getLikeMap().put("idPath", null);
			if(paramModel.getEqualMap().get("groupId") == null) {
				result.put("total",0);
				result.put("online",0);
				result.put("offline",0);				
				return result;
			}							
			List<String> dids = vehicleMonitorInfoMapper.queryDidListForGroup(paramModel);
			List<DeviceOnlineStatus> list = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, dids);
			for(DeviceOnlineStatus status : list) {
				if(status.getOnline()) {
					onlineNumber++;
				}
			}
	        // Counts only the statuses returned. For example, 10 statuses with 7 online gives
	        // total 10, online 7 and offline 3.
	        result.put("total", list.size());
	        result.put("online", onlineNumber);
	        result.put("offline", list.size() - onlineNumber);
		} catch (Exception e) {
			logger.error(e.getMessage());
		}		
		return result;
	}
	
	@Override
	public VehicleDistributePage getVehicleDistributes(String orgId) {
		try {
			// Passes the org id with the fixed arguments true and 10. Exceptions are rethrown.
			return bigDataNeApi.getVehicleDistributes(orgId, true, 10);
		}catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public VehicleMonitorInfo queryVehicleByDid(String did) {
		try {
			// Direct mapper lookup. Exceptions are logged and rethrown.
			return vehicleMonitorInfoMapper.queryVehicleByDid(did);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	@Override
	public HashMap<String,Object> getLockStatusTab(HttpServletRequest request) {
		 // Each of the four entries starts as "--" and is replaced only when the matching CAN key
		 // holds one of the codes listed below. A missing CAN map or an unknown code leaves "--".
		 HashMap<String,Object> result = Maps.newHashMap();
		 try {
			 String did = request.getParameter("did");
			 Map<String, Object> canMap = bigDataNeApi.getLastCan(did, null);
			 result.put("VCUVersion", "--");
			 result.put("lockCar", "--");
			 result.put("enable", "--");
			 result.put("speedLimit", "--");
			 if(null != canMap) {
				 // 4366:240 VCU带锁车、限速功能；241VCU不带锁车、限速功能
				 if(canMap.get("4366") != null){
					 String enable = canMap.get("4366").toString();
					 if(enable.equals("240")){
						 result.put("VCUVersion", "VCU带锁车、限速功能");
					 }
					 if(enable.equals("241")){
						 result.put("VCUVersion", "VCU不带锁车、限速功能");
					 }
				 }				 
				 // 4367:240 t_box2操作指令使能；241 t_box2操作指令禁止
				 if(canMap.get("4367") != null){
					  String enable = canMap.get("4367").toString();
					  if(enable.equals("240")){
						  result.put("enable", "T_box2操作指令使能");
					  }
					  if(enable.equals("241")){
						  result.put("enable", "T_box2操作指令禁止");
					   }
				 }				 
				 // 4368:240 限速指令已接收，VCU 限速未启动	241 VCU 限速启动	242 VCU版本不支持限速
				 if(canMap.get("4368") != null){
					   String enable = canMap.get("4368").toString();
					   if(enable.equals("240")){
						   result.put("speedLimit", "限速指令已接收，VCU 限速未启动");
					   }
					   if(enable.equals("241")){
						   result.put("speedLimit", "VCU 限速启动");
					   }
					   if(enable.equals("242")){
						   result.put("speedLimit", "VCU版本不支持限速");
					   }
				 }				 
				 // 4369:240 锁车指令VCU已接收，锁车未启动	241 VCU 锁车启动		242 VCU版本不支持锁车
				 if(canMap.get("4369") != null){
					   String enable = canMap.get("4369").toString();
					   if(enable.equals("240")){
						   result.put("lockCar", "锁车指令VCU已接收，锁车未启动");
					   }
					   if(enable.equals("241")){
						   result.put("lockCar", "VCU 锁车启动");
					   }
					   if(enable.equals("242")){
						   result.put("lockCar", "VCU版本不支持锁车");
					   }
				 }				 
			 }
			}catch (Exception e) {
			  e.printStackTrace();	
			  logger.error(e.getMessage());
			}		 
		 
		 return result;
	}

	@Override
	public PageModel getRuichiAlarmList(ParamModel paramModel) {
		// Fetches custom alarm rows from a REST endpoint. flag is "0" on success and "1" when
		// groupId is missing or the call fails.
		PageModel result = new PageModel();
		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
		try {
			// type：1-当天   2-历史
			String type = (String)paramModel.getEqualMap().get("type");
			// 下一页首RowKey
			String startRowkey = (String)paramModel.getEqualMap().get("startRowkey");
			// groupId is required. lpn, vin, did and startRowkey are passed through as received,
			// null included.
			String groupId = (String)paramModel.getEqualMap().get("groupId");
			String lpn = (String)paramModel.getEqualMap().get("lpn");
			String vin = (String)paramModel.getEqualMap().get("vin");
			String did = (String)paramModel.getEqualMap().get("did");
			String startTime = (String)paramModel.getEqualMap().get("startTime");
			String endTime = (String)paramModel.getEqualMap().get("endTime");
			
			// Without a groupId, an empty page with flag "1" is returned and no request is sent.
			if(paramModel.getEqualMap().get("groupId") == null) {
				result.setFlag("1");
				result.setData(resultList);
				result.setRecordsTotal(resultList.size());
				return result;
			}
			
			Date date = new Date();
			String currDay  = DateUtil.format(date, "yyyyMMdd");
			// The default end for history is the end of yesterday, so history never overlaps the
			// current day.
			String hisDay = DateUtil.format(DateUtil.addDay(date, -1), "yyyyMMdd");
			// 当天
			if("1".equals(type)) {
				// For today, '!' and '~' are the lowest and highest printable ASCII characters, so
				// the range covers every key beginning with today's yyyyMMdd and "_".
				startTime = currDay + "_!";
				endTime = currDay + "_~";
			}else if("2".equals(type)) { // 历史
				// For history with no dates, the range runs from 19700101000000 to yesterday
				// 235959. Given dates in yyyyMMdd are padded to 000000 and 235959, so each date
				// covers its whole day. Any other type passes the times unchanged.
				if(org.apache.commons.lang.StringUtils.isBlank(startTime) && org.apache.commons.lang.StringUtils.isBlank(endTime)) {
					startTime = "19700101000000";
					endTime = hisDay + "235959";	
				}else {
					startTime = startTime + "000000";
					endTime = endTime + "235959";
				}
				
			}
			
			Map<String, Object> reqParam = new HashMap<String, Object>();
			reqParam.put("type", type);
			reqParam.put("startRowKey", startRowkey);
			reqParam.put("groupId", groupId);
			reqParam.put("lpn", lpn);
			reqParam.put("vin", vin);
			reqParam.put("did", did);
			reqParam.put("startTime", startTime);
			reqParam.put("endTime", endTime);
			
			// Always asks for a cascading, reverse-ordered page of 10 rows. recordsTotal below
			// therefore counts only this page.
			reqParam.put("cascade", true);
			reqParam.put("reverse", true);
			reqParam.put("pageSize", 10);
			
			// The third argument is a descriptive label handed to the REST helper along with the
			// path and parameters.
			String restResult = bigDataRestUtil.restPost("/alarm/getRuichiAlarmList", reqParam, "示例客户自定义报警列表");
					
			cn.hutool.json.JSONObject resJsonObj = JSONUtil.parseObj(restResult);
			// Each element of "data" is copied field by field into a plain map. Fields missing
			// from an element are stored as null.
			JSONArray  dataList = resJsonObj.getJSONArray("data");
			
			for(Object data : dataList) {
				cn.hutool.json.JSONObject dataObj = (cn.hutool.json.JSONObject)data;
				Map<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("rowKey", dataObj.getStr("rowKey"));
				resultMap.put("did", dataObj.getStr("did"));
				resultMap.put("vin", dataObj.getStr("vin"));
				resultMap.put("lpn", dataObj.getStr("lpn"));
				resultMap.put("code", dataObj.getStr("code"));
				resultMap.put("alarmName", dataObj.getStr("alarmName"));
				resultMap.put("gpsTime", dataObj.getStr("gpsTime"));
				resultMap.put("groupId", dataObj.getStr("groupId"));
				resultMap.put("groupName", dataObj.getStr("groupName"));
				resultList.add(resultMap);
			}			
			result.setFlag("0");
			result.setData(resultList);
			result.setRecordsTotal(resultList.size());
			result.setRecordsFiltered(resultList.size());
		}catch (Exception e) {
			result.setFlag("1");
			logger.error(e.getMessage());
		}finally {
			// The return inside finally runs even after an exception and discards anything thrown,
			// so callers always get the result object.
			return result;
		}
	}

	@Override
	public Long getRuichiAlarmCount(ParamModel paramModel) {
		// Today's custom alarm count for the group, cascading over the same full-day key range as
		// getRuichiAlarmList type 1. Any failure gives 0.
		Long ruichiAlarmCount = 0L;
		try {			
			String groupId = (String)paramModel.getEqualMap().get("groupId");					
			
			Date date = new Date();
			String currDay = DateUtil.format(date, "yyyyMMdd");
			String startTime = currDay + "_!";
			String endTime = currDay + "_~";			
			Map<String, Object> reqParam = new HashMap<String, Object>();
			reqParam.put("groupId", groupId);
			reqParam.put("cascade", true);
			reqParam.put("startTime", startTime);
			reqParam.put("endTime", endTime);
			String restResult = bigDataRestUtil.restPost("/alarm/getRuichiAlarmCount", reqParam, "示例客户自定义报警总数(右上角提示)");
			cn.hutool.json.JSONObject resJsonObj = JSONUtil.parseObj(restResult);
			// Read from "total" in the response. A missing field leaves null, which finally then
			// returns.
			ruichiAlarmCount = resJsonObj.getLong("total");
		}catch (Exception e) {
			ruichiAlarmCount = 0L;
			logger.error(e.getMessage());
		}finally {
			return ruichiAlarmCount;
		}
	}	

	/**
	 * 说明:
	 * 根据cookie中的当前登录用户查询其上级机构ID
	 */
	private String getParentOrgId(HttpServletRequest request){
		// Reads the COOKIE_USERID value, decrypts its first element to an operator id and loads
		// that user. Null is returned when the cookie is absent or any step throws.
		String parentOrgId = null;
		try {
			String[] objId = CookieUtil.getInstance().getOpIdByCookie(request, "COOKIE_USERID");
			if (objId == null || "null".equals(objId) || objId.length <= 0) {
			
			} else {
				String opId = DesUtil.getInstance().decryptStr(objId[0]);
				User user = operatorInfoUtil.getInstrance(opId);
				parentOrgId = user.getParentOrgId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentOrgId;
	}
	private List<Map.Entry<String, String>> mapToSort(Map<String,String> map){
		// Returns the map's entries sorted by key with String.compareTo. The order is
		// lexicographic, so "10" sorts before "9".
		List<Map.Entry<String,String>> list = new ArrayList<Map.Entry<String,String>>(map.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String,String>>() {
			// Ascending key order. The values are ignored when comparing.
			@Override
			public int compare(Entry<String, String> o1, Entry<String, String> o2) {
				 return (o1.getKey()).compareTo(o2.getKey());
			}			
		});
		
		return list;
	}	
}
