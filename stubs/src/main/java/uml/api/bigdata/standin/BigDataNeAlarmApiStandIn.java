package uml.api.bigdata.standin;

import com.baomidou.mybatisplus.plugins.Page;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import uml.api.bigdata.BigDataNeAlarmApi;
import uml.api.bigdata.pojo.Alarm;
import uml.api.bigdata.pojo.Examination;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.MajorAlarmParams;
import uml.api.bigdata.pojo.SyncAlarmParams;
import uml.api.bigdata.pojo.xny.AlarmCarStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmParams;
import uml.api.bigdata.pojo.xny.AlarmStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmStatistics;

/**
 * Stand-in for the big-data service's alarm API (BigDataNeAlarmApi): alarm counts grouped per vehicle,
 * model, level and code over a day, week or month, and alarm events paged by row key, answered from
 * bd_alarm and bd_device.
 */
public class BigDataNeAlarmApiStandIn extends StandInSupport implements BigDataNeAlarmApi {

    private static final String ALARM_PAYLOAD = "JSON_OBJECT('startTime', start_time, 'endTime', end_time, 'code', code,"
            + " 'level', level, 'name', name, 'startAddress', start_address, 'endAddress', end_address)";

    public BigDataNeAlarmApiStandIn(DataSource dataSource) {
        super(dataSource);
    }

    /** A selection of alarms: organisation, vehicles, models, levels, codes and the window of day and timeMark. */
    private static final class Selection {
        String groupId;
        boolean cascade;
        List<String> dids;
        List<String> models;
        List<String> levels;
        List<String> codes;
        String day;
        String timeMark;
    }

    private static Selection of(AlarmStatisticParam p) {
        Selection s = new Selection();
        s.groupId = p.getGroupId();
        s.cascade = p.isCascade();
        s.dids = p.getDidlist() != null ? p.getDidlist() : commaList(p.getDids());
        s.models = p.getModelList();
        s.levels = p.getLevelList();
        s.codes = p.getCodeList();
        s.day = p.getDay();
        s.timeMark = p.getTimeMark();
        return s;
    }

    private static Selection of(AlarmCarStatisticParam p) {
        Selection s = new Selection();
        s.groupId = p.getGroupId();
        s.cascade = p.isCascade();
        s.dids = commaList(p.getDids());
        s.models = commaList(p.getModel());
        s.day = p.getDay();
        s.timeMark = p.getTimeMark();
        return s;
    }

    /**
     * Alarm counts of the selection grouped by the given keys ("did", "model", "level", "code"), by
     * count descending when desc (ascending otherwise), page pageNum of pageSize (0: all).
     */
    private PageInfo<AlarmStatistics> count(Selection s, List<String> keys, int pageNum, int pageSize, boolean desc) {
        List<Object> args = new ArrayList<Object>();
        String[] days = window(s.day, s.timeMark);
        String where = " FROM bd_alarm a JOIN bd_device d ON d.did = a.did WHERE" + scope(s.groupId, s.cascade, args)
                + " AND a.start_time BETWEEN ? AND ?";
        args.add(days[0] + "000000");
        args.add(days[1] + "235959");
        where += in("a.did", s.dids, args) + in("d.model_code", s.models, args) + in("CAST(a.level AS CHAR)", s.levels, args)
                + in("a.code", s.codes, args);
        List<String> group = new ArrayList<String>();
        boolean byDid = keys.contains("did");
        boolean byModel = byDid || keys.contains("model");
        if (byDid) {
            group.add("a.did");
        } else if (byModel) {
            group.add("d.model_code");
        }
        if (keys.contains("level")) {
            group.add("a.level");
        }
        if (keys.contains("code")) {
            group.add("a.code");
        }
        String groupBy = " GROUP BY " + String.join(", ", group);
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM (SELECT 1" + where + groupBy + ") t", Long.class, args.toArray());
        String sql = "SELECT " + (byDid ? "a.did, MAX(d.vin) vin, MAX(d.lpn) lpn, MAX(d.group_name) group_name" : "NULL did, NULL vin, NULL lpn, NULL group_name")
                + ", " + (byModel ? "MAX(d.model_code) model_code, MAX(d.model_name) model_name" : "NULL model_code, NULL model_name")
                + ", " + (keys.contains("level") ? "a.level" : "NULL level")
                + ", " + (keys.contains("code") ? "a.code, MAX(a.name) name" : "NULL code, NULL name")
                + ", COUNT(*) cnt" + where + groupBy + " ORDER BY cnt" + (desc ? " DESC" : " ASC") + ", " + String.join(", ", group)
                + limit(pageNum, pageSize);
        List<AlarmStatistics> rows = jdbc.query(sql, (rs, i) -> {
            AlarmStatistics a = new AlarmStatistics();
            a.setDid(rs.getString("did"));
            a.setVin(rs.getString("vin"));
            a.setLpn(rs.getString("lpn"));
            a.setGroupName(rs.getString("group_name"));
            a.setModelCode(rs.getString("model_code"));
            a.setModelName(rs.getString("model_name"));
            a.setLevel((Integer) rs.getObject("level", Integer.class));
            a.setCode(rs.getString("code"));
            a.setName(rs.getString("name"));
            a.setCount(rs.getLong("cnt"));
            return a;
        }, args.toArray());
        PageInfo<AlarmStatistics> page = new PageInfo<AlarmStatistics>(rows);
        page.setTotal(total);
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        return page;
    }

    private PageInfo<AlarmStatistics> count(AlarmStatisticParam p, String... keys) {
        return count(of(p), Arrays.asList(keys), p.getPageNum(), p.getPageSize(), p.isResvers());
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsVelicleAllStatistics(AlarmStatisticParam param) {
        return count(param, "did");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsVelicleLevelStatistics(AlarmStatisticParam param) {
        return count(param, "did", "level");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsVelicleCodeStatistics(AlarmStatisticParam param) {
        return count(param, "did", "code");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsVelicleCodeStatistics_chart(AlarmStatisticParam param) {
        return count(param, "code");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsModelAllStatistics(AlarmStatisticParam param) {
        return count(param, "model");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsModelLevelStatistics(AlarmStatisticParam param) {
        return count(param, "model", "level");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsModelCodeStatistics(AlarmStatisticParam param) {
        return count(param, "model", "code");
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsModelCodeStatistics_chart(AlarmStatisticParam param) {
        return count(param, "code");
    }

    @Override
    public List<AlarmStatistics> getAlarmsLevelStatistics(AlarmStatisticParam param) {
        return count(of(param), Arrays.asList("level"), 1, 0, param.isResvers()).getList();
    }

    @Override
    public PageInfo<AlarmStatistics> getAlarmsTypeStatistics(AlarmStatisticParam param) {
        return count(param, "did", "level", "code");
    }

    @Override
    public PageInfo<AlarmStatistics> getCarAlarmsVelicleAllStatistics(AlarmCarStatisticParam param) {
        return count(of(param), Arrays.asList("did"), param.getPageNum(), param.getPageSize(), param.isResvers());
    }

    @Override
    public PageInfo<AlarmStatistics> getCarAlarmsModelAllStatistics(AlarmCarStatisticParam param) {
        return count(of(param), Arrays.asList("model"), param.getPageNum(), param.getPageSize(), param.isResvers());
    }

    /** Alarm events of a device (and code), start time in the window, from startRowkey on, pageSize at most. */
    @Override
    public HbasePage getTimeSegmentAlarm(AlarmParams params) {
        List<Object> args = new ArrayList<Object>();
        String where = "did = ?";
        args.add(params.getDid());
        if (params.getCode() != null && !params.getCode().isEmpty()) {
            where += " AND code = ?";
            args.add(params.getCode());
        }
        if (from(params.getStartTime()) != null) {
            where += " AND start_time >= ?";
            args.add(from(params.getStartTime()));
        }
        if (to(params.getEndTime()) != null) {
            where += " AND start_time <= ?";
            args.add(to(params.getEndTime()));
        }
        return rowKeyPage("bd_alarm", where, args, params.isReversed(), params.getPageSize(), params.getStartRowkey(),
                ALARM_PAYLOAD, "alarm");
    }

    @Override
    public HbasePage getAlarmDetails(AlarmParams params) {
        throw new UnsupportedOperationException("getAlarmDetails has no caller");
    }

    @Override
    public Examination getExaminations(String carId) {
        throw new UnsupportedOperationException("getExaminations has no caller");
    }

    @Override
    public String syncGroupInfo(SyncAlarmParams params) {
        throw new UnsupportedOperationException("syncGroupInfo has no caller");
    }

    /** Called as (organisation, day): the number of the organisation's vehicles with alarms that day. */
    @Override
    public Integer sumDayCarAlarm(String did, String beginTime) {
        List<Object> args = new ArrayList<Object>();
        String sql = "SELECT COUNT(DISTINCT a.did) FROM bd_alarm a JOIN bd_device d ON d.did = a.did WHERE"
                + scope(did, true, args) + " AND a.start_time LIKE ?";
        args.add(day(beginTime) + "%");
        return jdbc.queryForObject(sql, Integer.class, args.toArray());
    }

    /**
     * Called as (organisation, did substring, day): per vehicle of the organisation, its alarms that day
     * (count, highest level, latest time and address), latest first, paged.
     */
    @Override
    public Page<Alarm> getCarAlarmDetail(String did, String startTime, String endTime, Page page) {
        List<Object> args = new ArrayList<Object>();
        String where = " FROM bd_alarm a JOIN bd_device d ON d.did = a.did WHERE" + scope(did, true, args) + " AND a.start_time LIKE ?";
        args.add(day(endTime) + "%");
        if (startTime != null && !startTime.isEmpty()) {
            where += " AND a.did LIKE ?";
            args.add("%" + startTime + "%");
        }
        where += " GROUP BY a.did";
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM (SELECT a.did" + where + ") t", Long.class, args.toArray());
        List<Alarm> rows = jdbc.query("SELECT a.did, MAX(d.vin) vin, MAX(d.lpn) lpn, MAX(d.group_name) group_name, COUNT(*) cnt,"
                + " MAX(a.level) level, MAX(a.start_time) last_time, SUBSTRING_INDEX(GROUP_CONCAT(COALESCE(a.end_address,"
                + " a.start_address, '') ORDER BY a.start_time DESC SEPARATOR '\\n'), '\\n', 1) last_address" + where
                + " ORDER BY last_time DESC, a.did" + limit(page), (rs, i) -> {
                    Alarm a = new Alarm();
                    a.setDid(rs.getString("did"));
                    a.setVin(rs.getString("vin"));
                    a.setLpn(rs.getString("lpn"));
                    a.setGroupName(rs.getString("group_name"));
                    a.setCount(rs.getLong("cnt"));
                    a.setLevel(rs.getInt("level"));
                    a.setLastTime(time(rs.getString("last_time")));
                    a.setLastAddress(rs.getString("last_address"));
                    return a;
                }, args.toArray());
        return page(page, rows, total);
    }

    @Override
    public List<MajorAlarmParams> getMajorAlarms(MajorAlarmParams params) {
        throw new UnsupportedOperationException("getMajorAlarms has no caller");
    }

    @Override
    public String updateMajoAlarms(MajorAlarmParams params) {
        throw new UnsupportedOperationException("updateMajoAlarms has no caller");
    }

    @Override
    public Map<String, String> getAlarmCountAndDids(String did, boolean onlineState) {
        throw new UnsupportedOperationException("getAlarmCountAndDids has no caller");
    }
}
