/*
 * Declares the calls only, with no bodies. The device-list calls share the arguments group path,
 * page number, page size, offset and search text, and the count calls take the same filters
 * without paging. Paged results come back as mybatis-plus Page objects or, for row-keyed data, as
 * HbasePage.
 */
package uml.api.bigdata;

import com.baomidou.mybatisplus.plugins.Page;

import java.util.List;
import java.util.Map;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.DeviceStatus;
import uml.api.bigdata.pojo.ElectricFence;
import uml.api.bigdata.pojo.ErrorMileage;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.Journey;
import uml.api.bigdata.pojo.LogsParams;
import uml.api.bigdata.pojo.VehicleDistributePage;
import uml.api.bigdata.pojo.VehicleModelStatistics;
import uml.api.bigdata.pojo.VehicleStatistics;
import uml.api.bigdata.pojo.xny.GpsMileageEntity;
import uml.api.bigdata.pojo.xny.OfflineStatistics;
import uml.api.bigdata.pojo.xny.OfflineStatisticsParam;

/**
 * Stand-in for the big-data service's new-energy API (device lists and counts of an organisation,
 * CAN frames, alarms, journeys, operating statistics, offline records, gateway logs and fences),
 * with the members the platform calls.
 */
public interface BigDataNeApi {

    List<DeviceStatus> getDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch);

    List<DeviceStatus> getOnlineDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch);

    List<DeviceStatus> getOfflineDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch);

    List<DeviceStatus> getChargeDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch);

    List<DeviceStatus> getLockDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch);

    Map<String, Long> getOnlineDevicesCount(String groupIdPath, int offset, String sSearch);

    Long getChargeDevicesCount(String groupIdPath, int offset, String sSearch);

    Long getLockDevicesCount(String groupIdPath, int offset, String sSearch);

    Map<String, Object> getLastCan(String did, String columns);

    List<Map> getLastCan(List<String> dids, String columns);

    List<Alarm> alarmDetail(String did, String day, Integer level, String name);

    List<Alarm> totalAlarmLevel(String did, String day);

    List<Journey> getJourney(String did, String day);

    HbasePage getJourneyDetail(String did, String day, Integer number);

    HbasePage getCan(String did, String startTime, String endTime, boolean reverse, int pageSize,
                     String showColumns, String startRowKey);

    Page<Alarm> alarmInfo(String orgId, String day, Integer level, String query, Page page);

    Integer sumDayAlarm(String orgId, String day);

    VehicleDistributePage getVehicleDistributes(String orgId, boolean cascade, int size);

    Page<ErrorMileage> getErrorMileage(String groupId, boolean flag, Object reserved, String day, String query, Page page);

    List<GpsMileageEntity> getGpsMileageInfo(String did, String startDate, String endDate);

    Page<OfflineStatistics> getRealtimeOfflineRecord(OfflineStatisticsParam param);

    Page<OfflineStatistics> getOfflineRecord(OfflineStatisticsParam param);

    Page<VehicleStatistics> getVehicleStatistics(String groupId, List<String> dids, String sortName, boolean flag,
                                                 String startRegistrationTime, String endRegistrationTime, Page page);

    Page<VehicleStatistics> getVehicleDayStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                    String startRegistrationTime, String endRegistrationTime, Page page);

    Page<VehicleStatistics> getVehicleWeekStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                     String startRegistrationTime, String endRegistrationTime, Page page);

    Page<VehicleStatistics> getVehicleMonthStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                      String startRegistrationTime, String endRegistrationTime, Page page);

    Page<VehicleModelStatistics> vehicleModelMileageStatistics(String groupId, List<String> modelCodes, String sortName, boolean flag, Page page);

    Page<VehicleModelStatistics> vehicleModelMileageDayStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page);

    Page<VehicleModelStatistics> vehicleModelMileageWeekStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page);

    Page<VehicleModelStatistics> vehicleModelMileageMonthStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page);

    HbasePage getGatewayLogs(LogsParams params);

    String vehicleFenceBind(ElectricFence fence);
}
