package uml.api.bigdata;

import java.util.List;
import java.util.Map;

import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;

/**
 * Stand-in for the big-data service's device API (last position, last CAN frame, online state,
 * daily figures, CAN counts and command logs), with the members the platform calls.
 */
public interface BigDataApi {

    List<Flag> getLastFlag(Environment env, List<String> dids);

    Map<String, String> getLastCan(Environment env, String did, String columns);

    List<DeviceOnlineStatus> getDeviceOnlineStatus(Environment env, List<String> dids);

    List<Flag> getStatistics(Environment env, List<String> dids);

    List<Flag> getTodayFlag(Environment env, List<String> dids, boolean flag);

    List<Flag> getFlag(Environment env, List<String> dids, String day);

    List<Flag> getFlag(Environment env, List<String> dids, String startTime, String endTime);

    Long getTotalCan(Environment env, String did, String startTime, String endTime);

    List getCommandLog(Environment env, String did, String startTime, String endTime);
}
