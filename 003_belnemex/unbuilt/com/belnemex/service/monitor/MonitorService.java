/*
 * Declares the monitoring service contract. Most methods (32 of 38) take a ParamModel filter,
 * while the rest take a did or orgId string or a MajorAlarmParams object. Paged queries return a
 * PageModel, and their list-returning counterparts return whole result lists of domain or big-data
 * pojo types instead.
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

import java.util.List;
import java.util.Map;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.MajorAlarmParams;
import uml.api.bigdata.pojo.VehicleDistributePage;

public interface MonitorService {

	public PageModel getVehicleMonitorList(ParamModel paramModel);

	/**
	 * Counts come back as Long values here, but as Integer values in getGroupOnlineStatus.
	 */
	public Map<String,Long> getOnlineStatus(ParamModel paramModel);
	
	public PageModel getGroupVehicleMonitorList(ParamModel paraModel);
	
	public Map<String,Integer> getGroupOnlineStatus(ParamModel paramModel);
	
	/**
	 * Takes a bare did rather than a ParamModel, like queryVehicleByDid, and returns the same
	 * VehicleMonitorInfo type.
	 */
	public VehicleMonitorInfo getVehicleMonitorInfo(String did);
	
	public VehicleRealTime getVehicleRealTime(ParamModel paramModel);

	public List<RealTimeCanTab> getRealTimeCanTab(ParamModel paramModel);

	public List<Alarm> getVehicleAlarmInfo(ParamModel paramModel);
	
	public List<Alarm> getVehicleAlarmTotal(ParamModel paramModel);
	
	public PageModel getVehicleJourney(ParamModel paramModel);
	
	public List<VehicleTrackInfo> getVehicleTrackInfo(ParamModel paramModel);
	
	public PageModel getVehicleOpetStatistics(ParamModel paramModel);

	public PageModel getHistoryCanInfo(ParamModel paramModel);

	public List<Alarm> getHistoryAlarmInfo(ParamModel paramModel);

	public String getAddress(ParamModel paramModel); 

	public List<RealTimeCanTab> getHistoryCanDetail(ParamModel paramModel);

	public PageModel getAllAlarmByOrg(ParamModel paramModel);

	public PageModel getVehicleAlarmDetail(ParamModel paraModel);

	/**
	 * Returns a plain List of Alarm rather than the PageModel that getAllAlarmByOrg returns for
	 * the same ParamModel.
	 */
	public List<Alarm> exportAlarmByOrg(ParamModel paramModel);

	public List<Alarm> exportAlarmDetail(ParamModel paramModel);

	public List<VehicleHistoryAlarm> exportHistoryAlarmDetail(ParamModel paramModel);


	/**
	 * Unlike the other list-returning methods, this returns a Map of String to Object rather than
	 * a List.
	 */
	public Map<String,Object> exportHistoryCanInfo(ParamModel paramModel);

	/**
	 * Keyed only by an orgId string and returns a single Integer, as getMajorAlarmNumByOrg does.
	 */
	public Integer getOrgForAlarmNum(String orgId);

	public PageModel getVehicleCommond(ParamModel paramModel);

	public PageModel getVehicleHistoryCommond(ParamModel paramModel);


	public List<VehicleCommandLog> exportVehicleCommand(ParamModel paramModel);

	public List<VehicleCommandLog> exportVehicleHistoryCommand(ParamModel paramModel);


	public PageModel getVehicleBusinessLog(ParamModel paramModel);

	public PageModel getVehicleHistoryBusinessLog(ParamModel paramModel);
	public List<UserAccess> exportVehicleBusinessLog(ParamModel paramModel);

	public List<UserAccess> exportVehicleHistoryBusinessLog(ParamModel paramModel);

	public VehicleDistributePage getVehicleDistributes(String did);

	public VehicleMonitorInfo queryVehicleByDid(String did);

	public PageModel getMajorAlarmByOrg(ParamModel paramModel);

	/**
	 * The only method taking a MajorAlarmParams argument; despite being an update, it returns a
	 * PageModel.
	 */
	public PageModel updateMajorAlarmByOrg(MajorAlarmParams majorAlarmParams);

	public List<MajorAlarmParams> getMajorAlarmByOrgForExport(ParamModel paramModel);

	public Integer getMajorAlarmNumByOrg(String orgId);

	public List<VehicleMonitorInfo> getMajorAlarmVehicleByOrgForExport(ParamModel paramModel);
}
