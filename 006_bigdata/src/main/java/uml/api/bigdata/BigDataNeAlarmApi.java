/*
 * Declares a contract with no state or logic of its own, so each result shape is set only by these
 * signatures, which mix PageHelper PageInfo pages, a custom HbasePage, a MyBatis-Plus Page and
 * plain lists, maps and strings.
 */
package uml.api.bigdata;

import com.baomidou.mybatisplus.plugins.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.Examination;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.MajorAlarmParams;
import uml.api.bigdata.pojo.SyncAlarmParams;
import uml.api.bigdata.pojo.xny.AlarmCarStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmParams;
import uml.api.bigdata.pojo.xny.AlarmStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmStatistics;

public interface BigDataNeAlarmApi {

    //按车辆分类统计报警数量：
    PageInfo<AlarmStatistics> getAlarmsVelicleAllStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsVelicleLevelStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsVelicleCodeStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsVelicleCodeStatistics_chart(AlarmStatisticParam param);

    //按车型分类统计报警数量
    PageInfo<AlarmStatistics> getAlarmsModelAllStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsModelLevelStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsModelCodeStatistics(AlarmStatisticParam param);

    PageInfo<AlarmStatistics> getAlarmsModelCodeStatistics_chart(AlarmStatisticParam param);

    /**
     * Unlike its neighbours, returns a plain List with no page metadata for the same
     * AlarmStatisticParam.
     */
    List<AlarmStatistics> getAlarmsLevelStatistics(AlarmStatisticParam param);

    /**
     * This and the next method return HbasePage rather than PageInfo, so callers page them
     * differently.
     */
    HbasePage getTimeSegmentAlarm(AlarmParams params);

    HbasePage getAlarmDetails(AlarmParams params);

    Examination getExaminations(String carId);

    List<MajorAlarmParams> getMajorAlarms(MajorAlarmParams params);

    String updateMajoAlarms(MajorAlarmParams params);

    String syncGroupInfo(SyncAlarmParams params);

    Map<String, String> getAlarmCountAndDids(String did, boolean onlineState);

    Integer sumDayCarAlarm(String did, String beginTime);

    /**
     * Paging is passed in and returned as a MyBatis-Plus Page, and the time bounds are plain
     * strings.
     */
    Page<Alarm> getCarAlarmDetail(String did, String startTime,String endTime,Page page);

    /**
     * Takes AlarmCarStatisticParam instead of AlarmStatisticParam but returns the same PageInfo
     * shape.
     */
    PageInfo<AlarmStatistics> getCarAlarmsVelicleAllStatistics(AlarmCarStatisticParam param);

    PageInfo<AlarmStatistics> getCarAlarmsModelAllStatistics(AlarmCarStatisticParam param);

    /**
     * 按报警类型统计接口
     */
    PageInfo<AlarmStatistics> getAlarmsTypeStatistics(AlarmStatisticParam param);


}
