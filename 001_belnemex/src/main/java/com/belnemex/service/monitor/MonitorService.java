/*
 * Declares the real-time monitoring operations on vehicles: map lists and online counts, live and
 * historical CAN data, alarms, tracks, remote commands, business logs and their export variants.
 * Most operations take a ParamModel and return either a paged PageModel for display or a plain
 * List for export. A few take the HttpServletRequest itself, and a few take only a device id or
 * org id string. Implementations decide where each result comes from.
 */
package com.belnemex.service.monitor;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.RealTimeCanTab;
import com.belnemex.domain.UserAccess;
import com.belnemex.domain.VehicleCommandLog;
import com.belnemex.domain.VehicleHistoryAlarm;
import com.belnemex.domain.VehicleMonitorInfo;
import com.belnemex.domain.VehicleRealTime;
import com.belnemex.domain.VehicleTrackInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.VehicleDistributePage;

/**
 * 实时监控
 */
public interface MonitorService {

	/**
	 * 地图车辆列表
	 */
	public PageModel getVehicleMonitorList(ParamModel paramModel);
	/**
	 * 地图车辆状态
	 */
	public Map<String, Long> getOnlineStatus(ParamModel paramModel);
	
	
	/**
	 * Takes the same ParamModel argument as getVehicleMonitorList and also returns a PageModel, so
	 * callers can treat both results alike.
	 */
	public PageModel getGroupVehicleMonitorList(ParamModel paramModel);
	
	
	/**
	 * Counts come back as Integer here but as Long from getOnlineStatus, so code that merges the
	 * two maps must convert one of them.
	 */
	public Map<String, Integer> getGroupOnlineStatus(ParamModel paramModel);
	
	/**
	 * 实时监控列表
	 */
	public VehicleMonitorInfo getVehicleMonitorInfo(HttpServletRequest request);
	/**
	 * 车辆实时信息
	 */
	public VehicleRealTime getVehicleRealTime(ParamModel paramModel);
	/**
	 * 实时CAN数据
	 */
	public List<RealTimeCanTab> getRealTimeCanTab(ParamModel paramModel, HttpServletRequest request);
	/**
	 * 车辆故障列表-实时数据(单车)
	 */
	public List<Alarm> getVehicleAlarmInfo(ParamModel paramModel);
	/**
	 * 车辆故障列表-按统计(单车)
	 */
	public List<Alarm> getVehicleAlarmTotal(ParamModel paramModel);
	/**
	 * 历程回放（轨迹）
	 */
	public PageModel getVehicleJourney(ParamModel paramModel);
	/**
	 * 历程回放（轨迹）
	 */
	public List<VehicleTrackInfo> getVehicleTrackInfo(ParamModel paramModel);
	/**
	 * 基本运营参数 (历程)
	 */
	public PageModel getVehicleOpetStatistics(ParamModel paramModel);

	/**
	 * 历史参数
	 */
	public PageModel getHistoryCanInfo(ParamModel paramModel);
	/**
	 * 车辆故障列表-历史数据(单车)
	 */
	public List<Alarm> getHistoryAlarmInfo(ParamModel paramModel);

	/**
	 * 获取地址
	 */
	public String getAddress(ParamModel paramModel);
	
	/**
	 * 历史参数详情
	 */
	public List<RealTimeCanTab> getHistoryCanDetail(ParamModel paramModel, HttpServletRequest request);
	
	/**
	 * 车辆故障列表-日报表（单车、分组）
	 */
	public Integer sumDayCarAlarm(String did);
	/**
	 * 车辆故障列表-按统计（分组）
	 */
	
	public PageModel getAllAlarmByOrg(ParamModel paramModel);
	
	/**
	 * 车辆故障列表-实时数据(分组)
	 */
	
	public PageModel getVehicleAlarmDetail(ParamModel paramModel);
	/**
	 *  车辆故障列表-按统计(分组)
	 */
	public PageModel getCarAlarmDetailByOrg(ParamModel paramModel);
	
	/**
	 * 故障数据(按统计) (单车)
	 */
	public List<Alarm> exportAlarmByOrg(ParamModel paramModel);
	
	/**
	 * 故障数据(按实时) (分组)单车
	 */
	public List<Alarm> exportCarAlarmDetail(ParamModel paramModel);
	/**
	 * 故障数据(按实时) (单车)
	 */
	public List<Alarm> exportAlarmDetail(ParamModel paramModel);
	/**
	 * 故障数据(按历史) (分组、单车)
	 */
	public List<VehicleHistoryAlarm> exportHistoryAlarmDetail(ParamModel paramModel);
	/**
	 * 车辆历程导出
	 */
	public Map<String, Object> exportHistoryCanInfo(ParamModel paramModel, HttpServletRequest request);
	/**
	 * 车辆当前故障个数（单车）
	 */
	public Integer getOrgForAlarmNum(String orgId);
	/**
	 * 车辆上传命令（实时数据）
	 */
	public PageModel getVehicleCommond(ParamModel paramModel);
	/**
	 * 车辆上传命令（历史数据）
	 */
	public PageModel getVehicleHistoryCommond(ParamModel paramModel);
	/**
	 * 车辆远程命令导出（实时数据）
	 */
	public List<VehicleCommandLog> exportVehicleCommand(ParamModel paramModel);
	/**
	 * 车辆远程命令导出（历史数据）
	 */
	public List<VehicleCommandLog> exportVehicleHistoryCommand(ParamModel paramModel);
	/**
	 * 车辆日志(实时数据)
	 */
	public PageModel getVehicleBusinessLog(ParamModel paramModel);
	/**
	 * 车辆日志（历史数据）
	 */
	public PageModel getVehicleHistoryBusinessLog(ParamModel paramModel);
	/**
	 * 车辆日志导出(实时数据)
	 */
	public List<UserAccess> exportVehicleBusinessLog(ParamModel paramModel);
	/**
	 * 车辆日志导出(历史数据)
	 */
	public List<UserAccess> exportVehicleHistoryBusinessLog(ParamModel paramModel);

	
	/**
	 * 获取终端ID查询产品品类型号和产品代码
	 * @param did
	 */
	public VehicleDistributePage getVehicleDistributes(String did);
	
	/**
	 * 通过did查找车辆信息
	 */
	public VehicleMonitorInfo queryVehicleByDid(String did);


    /**
     * Receives the servlet request itself rather than a ParamModel, so any input it needs comes
     * from that request. It returns the concrete HashMap type.
     */
    public HashMap<String, Object> getLockStatusTab(HttpServletRequest request);

	/**
	 *	瑞驰报警信息
	 * @param paramModel
	 */
	public PageModel getRuichiAlarmList(ParamModel paramModel);

	/**
	 *	瑞驰报警信息数量
	 * @param paramModel
	 */
	public Long getRuichiAlarmCount(ParamModel paramModel);
}
