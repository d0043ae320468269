/*
 * Abstract base for MonitorService implementations, holding the collaborators and helpers they
 * share. Static tables map nominal battery voltages to a min/max range and fault codes to display
 * names. Injected mappers and big-data APIs supply the data. The helpers key vehicle records by
 * device id, filter and page online status in memory, and fan status lookups out in parallel
 * shards. They also reshape alarm rows, operation statistics and CAN maps into display objects.
 * Two helpers work on a single vehicle's readings: one turns a supply voltage into a 0–100 charge
 * percentage, and one decides its run and charge flags.
 */
package com.belnemex.service.monitor.impl;

import com.belnemex.common.obj.PageResultModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.utils.ProtocolUtil;
import com.belnemex.domain.RealTimeCanTab;
import com.belnemex.domain.VehicleAlarmInfo;
import com.belnemex.domain.VehicleMonitorInfo;
import com.belnemex.domain.VehicleOpetStatistics;
import com.belnemex.domain.VehicleRealTime;
import com.belnemex.mapper.AgreementGroupMapper;
import com.belnemex.mapper.UserAccessMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.mapper.VehicleMonitorInfoMapper;
import com.belnemex.service.monitor.MonitorService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.api.bigdata.BigDataApi;
import uml.api.bigdata.BigDataNeAlarmApi;
import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;
import uml.api.bigdata.pojo.HbasePage;

@Service
public abstract class AbstractMonitorServiceImpl implements MonitorService {
	/**
	 * The logger is created for MonitorServiceImpl, so entries from every subclass are logged
	 * under that class name.
	 */
	protected static Log logger = LogFactory.getLog(MonitorServiceImpl.class);
	/**
	 * Each key is a nominal pack voltage, and each value is a "min,max" string that
	 * getRemainingPower splits on the comma.
	 */
	protected static Map<String, String> btype = new HashMap<String, String>();
	/**
	 * Maps each fault or alarm code to its display name. packagedAlarmStat writes the looked-up
	 * name over the code, so a code missing here becomes null.
	 */
	protected static Map<String, String> faultName = new HashMap<String, String>();
	/**
	 * Pipe-separated group of the five fault codes whose faultName entries are faults
	 * (under-voltage, throttle, controller, motor, brake).
	 */
	protected static String FAULT_CODES = "(WB00200004801000601|WB00200004824000701|WB00200004821000801"
			+ "|WB00200004801000901|WB00200004824001001)";

	/**
	 * The same five fault codes plus the five alarm codes, so it covers all ten keys of faultName.
	 */
	protected static String ALL_FAULT_CODES = "(WB00200004801000601|WB00200004824000701|WB00200004821000801"
			+ "|WB00200004801000901|WB00200004824001001" 
			+ "|WB00200004801000101|WB00200004801000202|WB00200004801000303|WB00200004801000403|WB00200004801000504)";

	static {

		/*
		 * 电池电压范围 24V 17--24 48V 42--54 60V 52--68 72V 62.5--81.5 84V 73.5--86
		 */
		btype.put("24V", "17,24");
		btype.put("48V", "42,54");
		btype.put("60V", "52,68");
		btype.put("72V", "62.5,81.5");
		btype.put("84V", "73.5,86");

		faultName.put("WB00200004801000601", "欠压故障");
		faultName.put("WB00200004824000701", "转把故障");
		faultName.put("WB00200004821000801", "控制器故障");
		faultName.put("WB00200004801000901", "电机故障");
		faultName.put("WB00200004824001001", "刹车故障");

		faultName.put("WB00200004801000101", "震动报警");
		faultName.put("WB00200004801000202", "相位检测报警");
		faultName.put("WB00200004801000303", "ACC开报警");
		faultName.put("WB00200004801000403", "移动报警");
		faultName.put("WB00200004801000504", "断电报警");
	}

	
	@Autowired
	protected VehicleMonitorInfoMapper vehicleMonitorInfoMapper;
	
	@Autowired
	protected UserAccessMapper userAccessMapper;

	@Autowired
	protected BigDataApi bigDataApi;

	@Autowired
	protected BigDataNeApi bigDataNeApi;

	@Autowired
	protected BigDataNeAlarmApi bigDataNeAlarmApi;
	
	@Autowired
	protected AgreementGroupMapper agreementGroupMapper;
	
	@Autowired
	protected VehicleMapper vehicleMapper;
	
	@Value("${addressUrl}")
	protected String addressUrl;
	
	/**
	 * Number of device ids sent per query in getVehicleStatusListThread. It must be positive,
	 * because it is used as a divisor there.
	 */
	@Value("${dataShardSize}")
	protected int dataShardSize;
	
	@Value("${offset}")
	protected int offset;
	
	/**
	 * 把车辆信息返回成一个MAP集合
	 * @param paramModel
	 */
	protected Map<String, VehicleMonitorInfo> getVehicleMonitorMapByList(ParamModel paramModel) {
		// If two records share a did, the later one overwrites the earlier. A null or empty list
		// yields an empty map.
		Map<String, VehicleMonitorInfo> map = new HashMap<String, VehicleMonitorInfo>();
		List<VehicleMonitorInfo> list = vehicleMonitorInfoMapper.queryVehicleMonitorList(paramModel);
		if (null != list && list.size() > 0) {
			for (VehicleMonitorInfo vehicle : list) {
				map.put(vehicle.getDid(), vehicle);
			}
		}
		return map;
	}
	
	/**
	* 获取设备在线状态集合
	*/
	protected List<DeviceOnlineStatus> getVehicleStatusDidList(List<DeviceOnlineStatus> statusList, ParamModel paramModel) {
		List<DeviceOnlineStatus> onlineStatusList = new ArrayList<DeviceOnlineStatus>();
		if (null != statusList && statusList.size() > 0) {
			// A "type" of "1" keeps every status, "2" keeps only online ones and "3" keeps only
			// offline ones. Any other value, including null, keeps none, so the page is empty.
			String onlineFlag = (String) paramModel.getEqualMap().get("type");
			for (DeviceOnlineStatus status : statusList) {
				if ("1".equals(onlineFlag)) {
					onlineStatusList.add(status);
				} else if ("2".equals(onlineFlag)) {
					if (status.getOnline()) {
						onlineStatusList.add(status);
					}
				} else if ("3".equals(onlineFlag)) {
					if (!status.getOnline()) {
						onlineStatusList.add(status);
					}
				}
			}
			// Paging happens in memory after filtering, using the page number and page size from
			// ParamModel. An empty input list is returned without paging.
			int page = paramModel.getPage();
			int pageRecorders = paramModel.getRows();
			PageResultModel pageResult = new PageResultModel(onlineStatusList, pageRecorders);
			onlineStatusList = pageResult.getObjects(page);
		}
		return onlineStatusList;
	}
	
	/**
	* 故障统计列表封装
	*/
	protected void packagedAlarmStat(HbasePage page, VehicleAlarmInfo alarm) {
		// Each row must carry an "alarm" map, which is changed in place: its code is replaced by
		// the faultName text and its startTime is reformatted. With no rows, the alarm's existing
		// rows are left untouched.
		List<Map> rows = page.getRows();
		if (null != rows && rows.size() > 0) {
			List<Map> result = new ArrayList<Map>();
			for (int i = 0; i < rows.size(); i++) {
				Map<String, Object> row = rows.get(i);
				Map<String, String> alarmMap = (Map<String, String>) row.get("alarm");
				alarmMap.put("code", faultName.get(alarmMap.get("code")));
				alarmMap.put("startTime", DateUtil.stringToFormat(alarmMap.get("startTime")));
				result.add(alarmMap);
			}
			alarm.setRows(result);
		}
	}
	
	/**
	* 车辆运营数据
	*/
	protected VehicleOpetStatistics getOpetStat(ParamModel paramModel) {
		VehicleOpetStatistics stat = new VehicleOpetStatistics();
		String did = (String) paramModel.getEqualMap().get("did");
		// Only the first Flag returned is used. With no Flag, every field of stat is left at its
		// default.
		List<Flag> rows = bigDataApi.getStatistics(Environment.ENERGY, Arrays.asList(did));
		if (null != rows && rows.size() > 0) {
			Flag flag = rows.get(0);
			if (null != flag.getSumMileage()) {
				// "#.00" keeps two decimals before reparsing, so a mileage of 1234.5678 becomes
				// "1234.57" and then 1234.57.
				String sumMileage = new DecimalFormat("#.00").format(flag.getSumMileage()); // 里程格式化
				stat.setTotalMileage(Double.valueOf(sumMileage));
			}
			stat.setTotalRunDay(flag.getSumRunDays());
			stat.setTotalStopay(flag.getSumStopDays());
			stat.setTotalCharge(flag.getSumCharge());
		}
		return stat;
	}
	
	/**
	* 运营数据集合
	*/
	protected List<VehicleOpetStatistics> getOpetStatList(ParamModel paramModel) {
		List<VehicleOpetStatistics> list = new ArrayList<VehicleOpetStatistics>();
		String did = (String) paramModel.getEqualMap().get("did"); // 设备ID
		String queryTime = (String) paramModel.getEqualMap().get("queryTime"); // 查询时间
		String startTime = (String) paramModel.getEqualMap().get("startTime"); // 开始时间
		String endTime = (String) paramModel.getEqualMap().get("endTime"); // 结束时间
		// queryType must be non-null, because switching on a null String throws
		// NullPointerException.
		String queryType = (String) paramModel.getEqualMap().get("queryType"); // 查询类型：1=当天，2=按查询时间，其他=按起止时间
		List<Flag> rows = new ArrayList<Flag>();
		switch (queryType) {
			case "1" :
				rows = bigDataApi.getTodayFlag(Environment.ENERGY, Arrays.asList(did), true);
				break;
			case "2" :
				rows = bigDataApi.getFlag(Environment.ENERGY, Arrays.asList(did), queryTime);
				break;
			default :
				rows = bigDataApi.getFlag(Environment.ENERGY, Arrays.asList(did), startTime, endTime);
				break;
		}
		// Each Flag becomes one row. Mileage may be null, but getSumRunTime must not be, since
		// intValue is called on it directly.
		if (rows.size() > 0) {
			VehicleOpetStatistics stat = null;
			for (Flag flag : rows) {
				stat = new VehicleOpetStatistics();
				stat.setDid(did);
				if (null != flag.getSumMileage()) {
					String sumMileage = new DecimalFormat("#.00").format(flag.getSumMileage()); // 里程格式化
					stat.setMileageNum(Double.valueOf(sumMileage));
				}
				stat.setAlarmNum(flag.getSumAlarm());
				stat.setRunTime(DateUtil.secToTime(flag.getSumRunTime().intValue()));
				stat.setGpsTime(DateUtil.stringToFormat(flag.getGpsTime()));
				list.add(stat);
			}
		}
		return list;
	}
	
	/**
	* CAN属性解析封装
	*/
	protected List<RealTimeCanTab> packageCanItem(Map<String, Object> canMap, String showColumns, String parentOrgId) throws ParseException {
		List<RealTimeCanTab> itemList = new ArrayList<RealTimeCanTab>();
		// Rows are produced in the order the column ids appear in this comma-separated list.
		String[] columns = showColumns.split(",");
		// 操作CAN数据
		canMap = ProtocolUtil.convertResult(canMap);
		for (String column : columns) {
			// Columns 3037 and 3038 skip this branch and are expanded into nested battery-pack
			// rows below. Every other column yields exactly one row.
			if (!"3037".equals(column) && !"3038".equals(column)) {
				RealTimeCanTab item = new RealTimeCanTab();
				// The label is the column name, with the unit in parentheses when a unit is known:
				// name "Speed" and unit "km/h" give "Speed(km/h)".
				if (Cache.canInfoIdUnitMap.get(column) == null || "".equals(Cache.canInfoIdUnitMap.get(column))) {
					item.setText(Cache.canInfoIdNameMap.get(column));
				} else {
					item.setText(Cache.canInfoIdNameMap.get(column) + "(" + Cache.canInfoIdUnitMap.get(column) + ")");
				}
				// 判断Key是否存在
				if (canMap.containsKey(column)) {
					// 判断是否是数字;
					if (column.startsWith("1") || column.startsWith("2") || column.startsWith("3")) {
						// 适用BYTE类型
						item.setValue(canMap.get(column).toString());
						// 电池组单独处理
						if (column.equals("2810")) {
							// For this column and for 2802, 2804, 2806 and 2808, the value is
							// split on "|", and each code is swapped for its alarmCodeMap name
							// when one exists, then rejoined. If only A maps to X, "A|B" becomes
							// "X|B".
							String[] alarms = canMap.get(column).toString().split("\\|");
							StringBuilder sb = new StringBuilder();
							for (String alarm : alarms) {
								sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm))
										.append("|");
							}
							item.setValue(sb.substring(0, sb.length() - 1));
						}
						// 驱动电机
						if (column.equals("2802")) {
							String[] alarms = canMap.get(column).toString().split("\\|");
							StringBuilder sb = new StringBuilder();
							for (String alarm : alarms) {
								sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm))
										.append("|");
							}
							item.setValue(sb.substring(0, sb.length() - 1));
						}
						// 驱动电机控制器
						if (column.equals("2804")) {
							String[] alarms = canMap.get(column).toString().split("\\|");
							StringBuilder sb = new StringBuilder();
							for (String alarm : alarms) {
								sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm))
										.append("|");
							}
							item.setValue(sb.substring(0, sb.length() - 1));
						}
						// 驱动电机温度
						if (column.equals("2806")) {
							String[] alarms = canMap.get(column).toString().split("\\|");
							StringBuilder sb = new StringBuilder();
							for (String alarm : alarms) {
								sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm))
										.append("|");
							}
							item.setValue(sb.substring(0, sb.length() - 1));
						}
						// 发动机
						if (column.equals("2808")) {
							String[] alarms = canMap.get(column).toString().split("\\|");
							StringBuilder sb = new StringBuilder();
							for (String alarm : alarms) {
								sb.append(Cache.alarmCodeMap.get(alarm) == null ? alarm : Cache.alarmCodeMap.get(alarm))
										.append("|");
							}
							item.setValue(sb.substring(0, sb.length() - 1));
						}
						// 车辆定位IC校验和开启次数
						if (column.equals("3031")) {
							// For column 3031, a non-blank parentOrgId other than "0" replaces the
							// raw value with a fixed status text.
							if (StringUtils.isNotBlank(parentOrgId) && !parentOrgId.equals("0")) {
								item.setValue("正常");
							}
						}
					} else {
						item.setValue(canMap.get(column).toString());
						// GPS定位状态
						if (column.equals("GPSPositioningStatus")) {
							// The value is compared as an object with the strings "1" and "0". A
							// non-String value matches neither and keeps its toString form.
							if (canMap.get(column).equals("1")) {
								item.setValue("已定位");
							} else if (canMap.get(column).equals("0")) {
								item.setValue("未定位");
							} else {
								item.setValue(canMap.get(column).toString());
							}
						}
						// 时间类型，格式化
						if (column.equals("TIME") || column.equals("3014")) {
							// TIME and 3014 must be 14-digit yyyyMMddHHmmss text. Anything
							// unparseable throws ParseException out of this method.
							item.setValue(DateUtil.format(
									new SimpleDateFormat("yyyyMMddHHmmss").parse(canMap.get(column).toString()),
									"yyyy-MM-dd HH:mm:ss"));
						}
					}
				}
				itemList.add(item);
			} else {
				// Packs are split on "_" and groups within a pack on "|", both numbered from 0.
				// For example, "a|b_c" gives pack 0 with groups a and b, and pack 1 with group c.
				// Each value gets the column unit appended.
				String value = canMap.get(column) == null ? null : canMap.get(column).toString();
				if (null != value) {
					String[] array = value.split("_");
					for (int i = 0; i < array.length; i++) {
						RealTimeCanTab groupItem = new RealTimeCanTab();
						groupItem.setText("电池包" + i);
						List<RealTimeCanTab> childrenList = new ArrayList<RealTimeCanTab>();
						String[] array1 = array[i].split("\\|");
						for (int j = 0; j < array1.length; j++) {
							RealTimeCanTab item = new RealTimeCanTab();
							item.setText("电池组" + j);
							item.setValue(array1[j] + Cache.canInfoIdUnitMap.get(column));
							childrenList.add(item);
							groupItem.setChildren(childrenList);
						}
						itemList.add(groupItem);
					}
				}
			}
		}
		return itemList;
	}
	
	/**
	* 计算剩余电量
	*/
	protected int getRemainingPower(String powerSupplyVolt, String voltage) {
		// A null or unknown nominal voltage falls back to the 48V range.
		if (voltage == null || btype.get(voltage) == null) {
			voltage = "48V";
		}
		String[] arr = btype.get(voltage).split(",");
		// The percentage is (supply − min) / (max − min) × 100, clamped to 0–100 and truncated. On
		// 48V, 51 gives (51−42)/12 = 75%. On 72V, 70 gives 7.5/19 ≈ 39.47%, which becomes 39. A
		// null or non-numeric powerSupplyVolt throws from parseDouble.
		double d1 = Double.parseDouble(powerSupplyVolt) - Double.parseDouble(arr[0]);
		double d2 = Double.parseDouble(arr[1]) - Double.parseDouble(arr[0]);
		double d3 = d1 / d2 * 100;
		if (d3 < 0.0) {
			d3 = 0.0;
		} else if (d3 > 100.0) {
			d3 = 100.0;
		}
		return (int) d3;
	}
	
	/**
	* 获取设备在线和离线状态
	*/
	protected List<DeviceOnlineStatus> getVehicleStatusListThread(List<String> dids) {
		ParallelComputing computing = new ParallelComputing("MonitorServiceImpl");
		// Shard tasks add results concurrently, so the list is synchronized. Results arrive in
		// completion order, not in shard order.
		final List<DeviceOnlineStatus> list = Collections.synchronizedList(new ArrayList<DeviceOnlineStatus>());
		// 分多线程查询List
		int listSize = dids.size();
		// With 250 dids and a shard size of 100: threadNum is 2 and the remainder is 50, so three
		// shards cover [0,100), [100,200) and [200,250). An empty list yields zero shards, and
		// await returns at once.
		int threadNum = listSize / dataShardSize;
		int dataMon = listSize % dataShardSize;
		int threadFullNum = threadNum + (dataMon > 0 ? 1 : 0);
		CountDownLatch latch = new CountDownLatch(threadFullNum);
		for (int i = 0; i < threadFullNum; i++) {
			// Each shard is a subList view of dids, so the caller must not change dids
			// structurally until this method returns.
			final List<String> listShard = dids.subList(i * dataShardSize,
					(i + 1) * dataShardSize < listSize ? (i + 1) * dataShardSize : listSize);
			Runnable t = new Runnable() {
				@Override
				public void run() {
					try {
						list.addAll(bigDataApi.getDeviceOnlineStatus(Environment.ENERGY, listShard));
					} finally {
						// The count-down sits in finally, so a failing query still releases the
						// await, though that shard's statuses are then missing.
						latch.countDown();
					}
				}
			};
			computing.execute(t);
		}
		try {
			// Blocks until every shard has counted down. If the thread is interrupted, the error
			// is logged and whatever was collected so far is returned.
			latch.await();
		} catch (InterruptedException e) {
			logger.error("-MonitorServiceImpl ERROR!", e);
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	* 判断车辆行驶和充电状态
	*/
	 protected void getVehicleRunStatus(ParamModel paramModel,VehicleRealTime real){
		 // A null current voltage is treated as "0". The run flag is reset on every call, but the
		 // charge flag is only ever set to true here, never cleared.
		 String voltage =real.getVoltage()==null?"0":real.getVoltage();
		 String oldVoltage =(String) paramModel.getEqualMap().get("oldVoltage");
		 String vehicleProperty =(String) paramModel.getEqualMap().get("vehicleProperty");
		 real.setRun(false);
		 // For property "2", a zero or null speed counts as stopped. A stopped vehicle is marked
		 // charging if a previous voltage exists, is neither empty nor "0", and the voltage has
		 // risen: old 48.1 and new 48.5 give +0.4, so it is charging. Otherwise an online vehicle
		 // is marked running.
		 if("2".equals(vehicleProperty)){
			 if("0".equals(real.getSpeed()) || null==real.getSpeed()){
				if(null!=oldVoltage){
					if(!"".equals(oldVoltage)&&!"0".equals(oldVoltage)){
						if(sub(oldVoltage, voltage)>0){
							real.setCharge(true);
						}
					}
				}
			}else{
				if(real.isOnline()){
					real.setRun(true);
				}
			}
		}else if("3".equals(vehicleProperty)||"4".equals(vehicleProperty)){
			// For properties "3" and "4", a zero or null reading on any of speed, rotation rate,
			// current or voltage counts as stopped. Here an old voltage of "0" is still compared.
			// Any other property value leaves the vehicle neither running nor newly charging.
			if("0".equals(real.getSpeed())||"0".equals(real.getRotationRate())||"0".equals(real.getElectricCurren())||"0".equals(voltage)||null==real.getSpeed()||null==real.getRotationRate()||null==real.getElectricCurren()||null==voltage){
				 if(null!=oldVoltage){
						if(!"".equals(oldVoltage)){
							// 分钟数电压对比，趋势增加，则为充电状态
							if(sub(oldVoltage, voltage)>0){
								real.setCharge(true);
							}
						}
					}
			}else{
				if(real.isOnline()){
					real.setRun(true);
				}
			}
		}
	 }
	 /**
	* 电压减法
	*/
	private double sub(String oldVoltage, String newVoltage){
		// Returns new minus old, computed exactly with BigDecimal. A non-numeric or empty string
		// throws NumberFormatException.
		BigDecimal oldv= new BigDecimal(oldVoltage);
		BigDecimal newv=new BigDecimal(newVoltage);
		return newv.subtract(oldv).doubleValue();
	}
	
}
