/*
 * Answers each API call with SQL run through the inherited jdbc helper, building every query as a
 * string plus a parallel argument list that must stay in the same order as its placeholders. The
 * device lists and counts share one query and append a fixed state condition to it. Each
 * statistics call first sums bd_daily per vehicle in a derived table, then wraps it to add
 * per-run-day averages or per-model totals, sorts by a whitelisted column with a fixed
 * tie-breaker, and pages. Fence binding upserts the fence, then removes unbound devices before
 * inserting new bindings.
 */
package uml.api.bigdata.standin;

import com.baomidou.mybatisplus.plugins.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import uml.api.bigdata.BigDataNeApi;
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
 * Stand-in for the big-data service's new-energy API (BigDataNeApi): answers each call from the bd_*
 * tables, filtering, grouping, counting, sorting and paging as the call asks. An organisation argument
 * covers the organisation and everything below it.
 */
public class BigDataNeApiStandIn extends StandInSupport implements BigDataNeApi {

    private static final List<String> SORTS = Arrays.asList("mileage", "averageMileage", "runDays", "stopDays",
            "energy", "averageEnergy", "averageSpeed", "electricQuantity", "averageElectricQuantity", "charge", "totalMileage");

    public BigDataNeApiStandIn(DataSource dataSource) {
        super(dataSource);
    }

    // ---- live device lists and counts of an organisation

    private List<DeviceStatus> devices(String idPath, String state, int pageNo, int pageSize, String sSearch) {
        List<Object> args = new ArrayList<Object>();
        String sql = "SELECT d.did, COALESCE(s.online,0) online, COALESCE(s.charging,0) charging, COALESCE(s.locked,0) locked"
                + " FROM bd_device d LEFT JOIN bd_device_state s ON s.did = d.did WHERE" + scope(idPath, true, args)
                + search(sSearch, args) + state + " ORDER BY d.did" + limit(pageNo, pageSize);
        return jdbc.query(sql, (rs, i) -> {
            DeviceStatus s = new DeviceStatus();
            s.setDid(rs.getString("did"));
            s.setOnline(rs.getInt("online") == 1);
            s.setCharge(rs.getInt("charging") == 1);
            s.setLock(rs.getInt("locked") == 1);
            return s;
        }, args.toArray());
    }

    private long count(String idPath, String state, String sSearch) {
        List<Object> args = new ArrayList<Object>();
        return jdbc.queryForObject("SELECT COUNT(*) FROM bd_device d LEFT JOIN bd_device_state s ON s.did = d.did WHERE"
                + scope(idPath, true, args) + search(sSearch, args) + state, Long.class, args.toArray());
    }

    @Override
    public List<DeviceStatus> getDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch) {
        return devices(groupIdPath, "", pageNo, pageSize, sSearch);
    }

    @Override
    public List<DeviceStatus> getOnlineDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch) {
        return devices(groupIdPath, " AND s.online = 1", pageNo, pageSize, sSearch);
    }

    @Override
    public List<DeviceStatus> getOfflineDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch) {
        return devices(groupIdPath, " AND COALESCE(s.online,0) = 0", pageNo, pageSize, sSearch);
    }

    @Override
    public List<DeviceStatus> getChargeDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch) {
        return devices(groupIdPath, " AND s.charging = 1", pageNo, pageSize, sSearch);
    }

    @Override
    public List<DeviceStatus> getLockDevicesDetail(String groupIdPath, int pageNo, int pageSize, int offset, String sSearch) {
        return devices(groupIdPath, " AND s.locked = 1", pageNo, pageSize, sSearch);
    }

    @Override
    public Map<String, Long> getOnlineDevicesCount(String groupIdPath, int offset, String sSearch) {
        long online = count(groupIdPath, " AND s.online = 1", sSearch);
        Map<String, Long> map = new HashMap<String, Long>();
        map.put("online", online);
        map.put("offline", count(groupIdPath, "", sSearch) - online);
        return map;
    }

    @Override
    public Long getChargeDevicesCount(String groupIdPath, int offset, String sSearch) {
        return count(groupIdPath, " AND s.charging = 1", sSearch);
    }

    @Override
    public Long getLockDevicesCount(String groupIdPath, int offset, String sSearch) {
        return count(groupIdPath, " AND s.locked = 1", sSearch);
    }

    // ---- CAN frames

    @Override
    public Map<String, Object> getLastCan(String did, String columns) {
        List<Map> list = getLastCan(Arrays.asList(did), columns);
        return list.isEmpty() ? null : (Map<String, Object>) list.get(0);
    }

    @Override
    public List<Map> getLastCan(List<String> dids, String columns) {
        List<Map> list = new ArrayList<Map>();
        if (dids == null) {
            return list;
        }
        for (String did : dids) {
            List<String> data = jdbc.queryForList("SELECT can_data FROM bd_can WHERE did = ? ORDER BY row_key DESC LIMIT 1",
                    String.class, did);
            if (!data.isEmpty()) {
                Map<String, Object> can = parse(data.get(0));
                can.put("did", did);
                list.add(project(can, columns));
            }
        }
        return list;
    }

    @Override
    public HbasePage getCan(String did, String startTime, String endTime, boolean reverse, int pageSize,
                            String showColumns, String startRowKey) {
        List<Object> args = new ArrayList<Object>();
        args.add(did);
        String where = "did = ?";
        if (from(startTime) != null) {
            where += " AND can_time >= ?";
            args.add(from(startTime));
        }
        if (to(endTime) != null) {
            where += " AND can_time <= ?";
            args.add(to(endTime));
        }
        HbasePage page = rowKeyPage("bd_can", where, args, reverse, pageSize, startRowKey, "can_data", "can");
        for (Map row : page.getRows()) {
            row.put("can", project((Map<String, Object>) row.get("can"), showColumns));
        }
        return page;
    }

    // ---- alarms

    private static final String ALARM_GROUP = "COUNT(*) cnt, MAX(a.name) name, MAX(a.level) level, MIN(a.start_time) first_time,"
            + " MAX(a.start_time) last_time, SUBSTRING_INDEX(GROUP_CONCAT(COALESCE(a.end_address, a.start_address, '')"
            + " ORDER BY a.start_time DESC SEPARATOR '\\n'), '\\n', 1) last_address";

    private static Alarm alarm(java.sql.ResultSet rs) throws java.sql.SQLException {
        Alarm a = new Alarm();
        a.setCode(rs.getString("code"));
        a.setName(rs.getString("name"));
        a.setLevel(rs.getInt("level"));
        a.setCount(rs.getLong("cnt"));
        a.setStartTime(time(rs.getString("first_time")));
        a.setLastTime(time(rs.getString("last_time")));
        a.setLastAddress(rs.getString("last_address"));
        return a;
    }

    @Override
    public List<Alarm> alarmDetail(String did, String day, Integer level, String name) {
        List<Object> args = new ArrayList<Object>(Arrays.asList(did, day(day) + "%"));
        String sql = "SELECT a.code, " + ALARM_GROUP + " FROM bd_alarm a WHERE a.did = ? AND a.start_time LIKE ?";
        if (level != null) {
            sql += " AND a.level = ?";
            args.add(level);
        }
        if (name != null && !name.isEmpty()) {
            sql += " AND a.name LIKE ?";
            args.add("%" + name + "%");
        }
        return jdbc.query(sql + " GROUP BY a.code ORDER BY last_time DESC, a.code", (rs, i) -> {
            Alarm a = alarm(rs);
            a.setDid(did);
            return a;
        }, args.toArray());
    }

    @Override
    public List<Alarm> totalAlarmLevel(String did, String day) {
        return jdbc.query("SELECT level, COUNT(*) cnt FROM bd_alarm WHERE did = ? AND start_time LIKE ? GROUP BY level ORDER BY level",
                (rs, i) -> {
                    Alarm a = new Alarm();
                    a.setDid(did);
                    a.setLevel(rs.getInt("level"));
                    a.setCount(rs.getLong("cnt"));
                    return a;
                }, did, day(day) + "%");
    }

    @Override
    public Page<Alarm> alarmInfo(String orgId, String day, Integer level, String query, Page page) {
        List<Object> args = new ArrayList<Object>();
        String where = " FROM bd_alarm a JOIN bd_device d ON d.did = a.did WHERE" + scope(orgId, true, args)
                + " AND a.start_time LIKE ?";
        args.add(day(day) + "%");
        if (level != null) {
            where += " AND a.level = ?";
            args.add(level);
        }
        where += search(query, args) + " GROUP BY a.did, a.code";
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM (SELECT a.did" + where + ") t", Long.class, args.toArray());
        List<Alarm> rows = jdbc.query("SELECT a.did, a.code, MAX(d.vin) vin, MAX(d.lpn) lpn, MAX(d.group_name) group_name, "
                + ALARM_GROUP + where + " ORDER BY last_time DESC, a.did, a.code" + limit(page), (rs, i) -> {
                    Alarm a = alarm(rs);
                    a.setDid(rs.getString("did"));
                    a.setVin(rs.getString("vin"));
                    a.setLpn(rs.getString("lpn"));
                    a.setGroupName(rs.getString("group_name"));
                    return a;
                }, args.toArray());
        return page(page, rows, total);
    }

    @Override
    public Integer sumDayAlarm(String orgId, String day) {
        List<Object> args = new ArrayList<Object>();
        String sql = "SELECT COUNT(*) FROM bd_alarm a JOIN bd_device d ON d.did = a.did WHERE" + scope(orgId, true, args)
                + " AND a.start_time LIKE ?";
        args.add(day(day) + "%");
        return jdbc.queryForObject(sql, Integer.class, args.toArray());
    }

    // ---- journeys

    @Override
    public List<Journey> getJourney(String did, String day) {
        return jdbc.query("SELECT did, day, number, start_time, end_time FROM bd_journey WHERE did = ? AND day = ? ORDER BY start_time",
                (rs, i) -> {
                    Journey j = new Journey();
                    j.setDid(rs.getString("did"));
                    j.setDay(rs.getString("day"));
                    j.setNumber(rs.getInt("number"));
                    j.setStartTime(rs.getString("start_time"));
                    j.setEndTime(rs.getString("end_time"));
                    return j;
                }, did, day(day));
    }

    @Override
    public HbasePage getJourneyDetail(String did, String day, Integer number) {
        String start = day(day) + "000000";
        String end = day(day) + "235959";
        if (number != null) {
            List<Map<String, Object>> j = jdbc.queryForList("SELECT start_time, end_time FROM bd_journey WHERE did = ? AND day = ? AND number = ?",
                    did, day(day), number);
            if (j.isEmpty()) {
                HbasePage empty = new HbasePage();
                empty.setRows(new ArrayList<Map>());
                empty.setNextPageHasMore(0);
                return empty;
            }
            start = (String) j.get(0).get("start_time");
            end = (String) j.get(0).get("end_time");
        }
        return getCan(did, start, end, false, 0, null, null);
    }

    @Override
    public List<GpsMileageEntity> getGpsMileageInfo(String did, String startDate, String endDate) {
        List<Object> args = new ArrayList<Object>();
        args.add(did);
        String sql = "SELECT did, start_time, end_time, start_address, end_address, mileage FROM bd_journey WHERE did = ?";
        if (day(startDate) != null) {
            sql += " AND day >= ?";
            args.add(day(startDate));
        }
        if (day(endDate) != null) {
            sql += " AND day <= ?";
            args.add(day(endDate));
        }
        return jdbc.query(sql + " ORDER BY start_time", (rs, i) -> {
            GpsMileageEntity g = new GpsMileageEntity();
            g.setDid(rs.getString("did"));
            g.setStartTime(rs.getString("start_time"));
            g.setEndTime(rs.getString("end_time"));
            g.setStartAddress(rs.getString("start_address"));
            g.setEndAddress(rs.getString("end_address"));
            g.setMileage((Double) rs.getObject("mileage", Double.class));
            return g;
        }, args.toArray());
    }

    // ---- distribution, mileage exceptions, offline devices

    @Override
    public VehicleDistributePage getVehicleDistributes(String orgId, boolean cascade, int size) {
        List<Object> args = new ArrayList<Object>();
        String where = " FROM bd_device d LEFT JOIN bd_device_state s ON s.did = d.did WHERE" + scope(orgId, cascade, args);
        VehicleDistributePage page = new VehicleDistributePage();
        page.setTotal(jdbc.queryForObject("SELECT COUNT(*)" + where, Long.class, args.toArray()));
        page.setRows(jdbc.queryForList("SELECT COALESCE(s.province, '') name, COUNT(*) count" + where
                + " GROUP BY COALESCE(s.province, '') ORDER BY count DESC, name LIMIT " + Math.max(size, 0), args.toArray()));
        return page;
    }

    /** The vehicles of the organisation (with those below it when flag) whose mileage of the day is marked abnormal. */
    @Override
    public Page<ErrorMileage> getErrorMileage(String groupId, boolean flag, Object reserved, String day, String query, Page page) {
        List<Object> args = new ArrayList<Object>();
        String where = " FROM bd_daily f JOIN bd_device d ON d.did = f.did WHERE" + scope(groupId, flag, args)
                + " AND f.day = ? AND f.mileage_error = 1";
        args.add(day(day));
        where += search(query, args);
        long total = jdbc.queryForObject("SELECT COUNT(*)" + where, Long.class, args.toArray());
        List<ErrorMileage> rows = jdbc.query("SELECT d.did, d.vin, d.lpn, d.model_name, d.group_name, d.group_id,"
                + " f.first_mileage, f.last_mileage" + where + " ORDER BY d.did" + limit(page), (rs, i) -> {
                    ErrorMileage e = new ErrorMileage();
                    e.setDid(rs.getString("did"));
                    e.setVin(rs.getString("vin"));
                    e.setLpn(rs.getString("lpn"));
                    e.setVehicle_model_name(rs.getString("model_name"));
                    e.setGroup_name(rs.getString("group_name"));
                    e.setGroup_id(rs.getString("group_id"));
                    e.setFirstMileage((Double) rs.getObject("first_mileage", Double.class));
                    e.setLastMileage((Double) rs.getObject("last_mileage", Double.class));
                    if (e.getFirstMileage() != null && e.getLastMileage() != null) {
                        e.setMileage(e.getLastMileage() - e.getFirstMileage());
                    }
                    return e;
                }, args.toArray());
        return page(page, rows, total);
    }

    private Page<OfflineStatistics> offline(OfflineStatisticsParam p, String condition, List<Object> conditionArgs) {
        List<Object> args = new ArrayList<Object>();
        String where = " FROM bd_device d JOIN bd_device_state s ON s.did = d.did WHERE" + scope(p.getGroupId(), true, args)
                + search(p.getLikeValue(), args) + " AND s.last_report_time IS NOT NULL" + condition;
        args.addAll(conditionArgs);
        long total = jdbc.queryForObject("SELECT COUNT(*)" + where, Long.class, args.toArray());
        List<OfflineStatistics> rows = jdbc.query("SELECT d.did, d.vin, d.lpn, d.group_name, s.address,"
                + " DATE_FORMAT(STR_TO_DATE(s.last_report_time, '%Y%m%d%H%i%s'), '%Y-%m-%d %H:%i:%s') last_time,"
                + " DATEDIFF(NOW(), STR_TO_DATE(s.last_report_time, '%Y%m%d%H%i%s')) offline_days" + where
                + " ORDER BY s.last_report_time, d.did" + limit(p.getPageNum(), p.getPageSize()), (rs, i) -> {
                    OfflineStatistics o = new OfflineStatistics();
                    o.setDid(rs.getString("did"));
                    o.setVin(rs.getString("vin"));
                    o.setLpn(rs.getString("lpn"));
                    o.setGroupName(rs.getString("group_name"));
                    o.setLastAddress(rs.getString("address"));
                    o.setLastOnlineTime(rs.getString("last_time"));
                    o.setOfflineDays(rs.getInt("offline_days"));
                    return o;
                }, args.toArray());
        Page<OfflineStatistics> page = new Page<OfflineStatistics>(Math.max(p.getPageNum(), 1), p.getPageSize());
        page.setRecords(rows);
        page.setTotal(total);
        return page;
    }

    @Override
    public Page<OfflineStatistics> getRealtimeOfflineRecord(OfflineStatisticsParam param) {
        return offline(param, " AND s.last_report_time <= DATE_FORMAT(NOW() - INTERVAL ? DAY, '%Y%m%d%H%i%s')",
                Arrays.asList((Object) param.getOfflineDaysThreshold()));
    }

    @Override
    public Page<OfflineStatistics> getOfflineRecord(OfflineStatisticsParam param) {
        String condition = "";
        List<Object> args = new ArrayList<Object>();
        if (day(param.getBeginLastDate()) != null) {
            condition += " AND LEFT(s.last_report_time, 8) >= ?";
            args.add(day(param.getBeginLastDate()));
        }
        if (day(param.getEndLastDate()) != null) {
            condition += " AND LEFT(s.last_report_time, 8) <= ?";
            args.add(day(param.getEndLastDate()));
        }
        return offline(param, condition, args);
    }

    // ---- operating statistics (sums over the daily figures)

    /** Per-vehicle sums of bd_daily over [first, last] (null: all days) as a derived table. */
    private String perVehicle(String groupId, List<String> dids, String first, String last,
                              String regStart, String regEnd, List<Object> args) {
        String days = "";
        if (first != null) {
            days = " AND f.day BETWEEN ? AND ?";
            args.add(first);
            args.add(last);
        }
        String sql = "SELECT d.did, MAX(d.vin) vin, MAX(d.lpn) lpn, MAX(d.group_name) groupName, MAX(d.model_code) modelCode,"
                + " MAX(d.model_name) modelName, SUM(f.sum_mileage) mileage, SUM(f.running = 1) runDays, SUM(f.running = 0) stopDays,"
                + " SUM(f.energy) energy, SUM(f.electric_quantity) electricQuantity, AVG(CASE WHEN f.running = 1 THEN f.average_speed END) averageSpeed,"
                + " SUM(f.charge) charge, MAX(s.address) realtimeAddress, MAX(s.gps_time) realtimeGpsTime, MAX(s.total_mileage) totalMileage"
                + " FROM bd_device d LEFT JOIN bd_daily f ON f.did = d.did" + days
                + " LEFT JOIN bd_device_state s ON s.did = d.did WHERE" + scope(groupId, true, args) + in("d.did", dids, args);
        if (day(regStart) != null) {
            sql += " AND LEFT(d.registration_time, 8) >= ?";
            args.add(day(regStart));
        }
        if (day(regEnd) != null) {
            sql += " AND LEFT(d.registration_time, 8) <= ?";
            args.add(day(regEnd));
        }
        return sql + " GROUP BY d.did";
    }

    private static String order(String sortName, boolean flag, String tie) {
        String col = SORTS.contains(sortName) ? "`" + sortName + "`" : tie;
        return " ORDER BY " + col + (flag ? " DESC" : " ASC") + ", " + tie;
    }

    private static Double div(Double a, Number b) {
        return a == null || b == null || b.doubleValue() == 0 ? null : a / b.doubleValue();
    }

    private Page<VehicleStatistics> vehicles(String groupId, List<String> dids, String[] days, String sortName, boolean flag,
                                             String regStart, String regEnd, Page page) {
        List<Object> args = new ArrayList<Object>();
        String inner = perVehicle(groupId, dids, days == null ? null : days[0], days == null ? null : days[1], regStart, regEnd, args);
        String select = "SELECT t.*, t.mileage / NULLIF(t.runDays, 0) averageMileage, t.energy / NULLIF(t.runDays, 0) averageEnergy,"
                + " t.electricQuantity / NULLIF(t.runDays, 0) averageElectricQuantity FROM (" + inner + ") t";
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM (" + inner + ") t", Long.class, args.toArray());
        List<VehicleStatistics> rows = jdbc.query("SELECT * FROM (" + select + ") v" + order(sortName, flag, "did") + limit(page),
                (rs, i) -> {
                    VehicleStatistics v = new VehicleStatistics();
                    v.setDid(rs.getString("did"));
                    v.setVin(rs.getString("vin"));
                    v.setLpn(rs.getString("lpn"));
                    v.setGroupName(rs.getString("groupName"));
                    v.setMileage((Double) rs.getObject("mileage", Double.class));
                    v.setRunDays(rs.getInt("runDays"));
                    v.setStopDays(rs.getInt("stopDays"));
                    v.setEnergy((Double) rs.getObject("energy", Double.class));
                    v.setElectricQuantity((Double) rs.getObject("electricQuantity", Double.class));
                    v.setAverageSpeed((Double) rs.getObject("averageSpeed", Double.class));
                    v.setAverageMileage((Double) rs.getObject("averageMileage", Double.class));
                    v.setAverageEnergy((Double) rs.getObject("averageEnergy", Double.class));
                    v.setAverageElectricQuantity((Double) rs.getObject("averageElectricQuantity", Double.class));
                    v.setCharge(rs.getLong("charge"));
                    v.setRealtimeAddress(rs.getString("realtimeAddress"));
                    v.setRealtimeGpsTime(rs.getString("realtimeGpsTime"));
                    v.setTotalMileage((Double) rs.getObject("totalMileage", Double.class));
                    return v;
                }, args.toArray());
        return page(page, rows, total);
    }

    private Page<VehicleModelStatistics> models(String groupId, List<String> modelCodes, String[] days, String sortName,
                                                boolean flag, Page page) {
        List<Object> args = new ArrayList<Object>();
        String inner = perVehicle(groupId, null, days == null ? null : days[0], days == null ? null : days[1], null, null, args);
        String where = modelCodes == null ? "" : " WHERE 1=1" + in("t.modelCode", modelCodes, args);
        String grouped = "SELECT t.modelCode, MAX(t.modelName) modelName, COUNT(*) vehicleCount, SUM(t.mileage) mileage,"
                + " SUM(t.mileage) / COUNT(*) averageMileage, SUM(t.runDays) runDays, SUM(t.stopDays) stopDays, SUM(t.energy) energy,"
                + " SUM(t.energy) / COUNT(*) averageEnergy, AVG(t.averageSpeed) averageSpeed, SUM(t.electricQuantity) electricQuantity,"
                + " SUM(t.electricQuantity) / COUNT(*) averageElectricQuantity, SUM(t.charge) charge, SUM(t.totalMileage) totalMileage"
                + " FROM (" + inner + ") t" + where + " GROUP BY t.modelCode";
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM (" + grouped + ") m", Long.class, args.toArray());
        List<VehicleModelStatistics> rows = jdbc.query("SELECT * FROM (" + grouped + ") m" + order(sortName, flag, "modelCode")
                + limit(page), (rs, i) -> {
                    VehicleModelStatistics m = new VehicleModelStatistics();
                    m.setVehicleModelCode(rs.getString("modelCode"));
                    m.setVehicleModelName(rs.getString("modelName"));
                    m.setVehicleCount(rs.getInt("vehicleCount"));
                    m.setMileage((Double) rs.getObject("mileage", Double.class));
                    m.setAverageMileage((Double) rs.getObject("averageMileage", Double.class));
                    m.setRunDays(rs.getInt("runDays"));
                    m.setStopDays(rs.getInt("stopDays"));
                    m.setEnergy((Double) rs.getObject("energy", Double.class));
                    m.setAverageEnergy((Double) rs.getObject("averageEnergy", Double.class));
                    m.setAverageSpeed((Double) rs.getObject("averageSpeed", Double.class));
                    m.setElectricQuantity((Double) rs.getObject("electricQuantity", Double.class));
                    m.setAverageElectricQuantity((Double) rs.getObject("averageElectricQuantity", Double.class));
                    m.setCharge(rs.getLong("charge"));
                    m.setTotalMileage((Double) rs.getObject("totalMileage", Double.class));
                    return m;
                }, args.toArray());
        return page(page, rows, total);
    }

    @Override
    public Page<VehicleStatistics> getVehicleStatistics(String groupId, List<String> dids, String sortName, boolean flag,
                                                        String startRegistrationTime, String endRegistrationTime, Page page) {
        return vehicles(groupId, dids, null, sortName, flag, startRegistrationTime, endRegistrationTime, page);
    }

    @Override
    public Page<VehicleStatistics> getVehicleDayStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                           String startRegistrationTime, String endRegistrationTime, Page page) {
        return vehicles(groupId, dids, window(day, "1"), sortName, flag, startRegistrationTime, endRegistrationTime, page);
    }

    @Override
    public Page<VehicleStatistics> getVehicleWeekStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                            String startRegistrationTime, String endRegistrationTime, Page page) {
        return vehicles(groupId, dids, window(day, "2"), sortName, flag, startRegistrationTime, endRegistrationTime, page);
    }

    @Override
    public Page<VehicleStatistics> getVehicleMonthStatistics(String groupId, List<String> dids, String day, String sortName, boolean flag,
                                                             String startRegistrationTime, String endRegistrationTime, Page page) {
        return vehicles(groupId, dids, window(day, "3"), sortName, flag, startRegistrationTime, endRegistrationTime, page);
    }

    @Override
    public Page<VehicleModelStatistics> vehicleModelMileageStatistics(String groupId, List<String> modelCodes, String sortName, boolean flag, Page page) {
        return models(groupId, modelCodes, null, sortName, flag, page);
    }

    @Override
    public Page<VehicleModelStatistics> vehicleModelMileageDayStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page) {
        return models(groupId, modelCodes, window(day, "1"), sortName, flag, page);
    }

    @Override
    public Page<VehicleModelStatistics> vehicleModelMileageWeekStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page) {
        return models(groupId, modelCodes, window(day, "2"), sortName, flag, page);
    }

    @Override
    public Page<VehicleModelStatistics> vehicleModelMileageMonthStatistics(String groupId, List<String> modelCodes, String day, String sortName, boolean flag, Page page) {
        return models(groupId, modelCodes, window(day, "3"), sortName, flag, page);
    }

    // ---- gateway logs and fences

    @Override
    public HbasePage getGatewayLogs(LogsParams p) {
        List<Object> args = new ArrayList<Object>();
        if (p.getRowKey() != null && !p.getRowKey().isEmpty()) {
            args.add(p.getRowKey());
            return rowKeyPage("bd_gateway_log", "row_key = ?", args, true, 1, null, "log_data", "log");
        }
        String where = "did = ? AND gb = ?";
        args.add(p.getDid());
        args.add(p.isGb() ? 1 : 0);
        if (p.getPrefix() != null) {
            where += " AND prefix = ?";
            args.add(p.getPrefix());
        }
        if (p.getDataType() != null) {
            where += " AND data_type = ?";
            args.add(p.getDataType());
        }
        if (from(p.getStartTime()) != null) {
            where += " AND log_time >= ?";
            args.add(from(p.getStartTime()));
        }
        if (to(p.getEndTime()) != null) {
            where += " AND log_time <= ?";
            args.add(to(p.getEndTime()));
        }
        int size = p.getPageSize() == null ? 10 : p.getPageSize();
        return rowKeyPage("bd_gateway_log", where, args, p.isReversed(), size, p.getStartRowkey(), "log_data", "log");
    }

    @Override
    public String vehicleFenceBind(ElectricFence fence) {
        String points = fence.getPointList() == null ? null : String.join("#", fence.getPointList());
        jdbc.update("INSERT INTO bd_fence (fence_id, fence_type, notice, point_source, points) VALUES (?, ?, ?, ?, ?)"
                        + " ON DUPLICATE KEY UPDATE fence_type = VALUES(fence_type), notice = VALUES(notice),"
                        + " point_source = VALUES(point_source), points = COALESCE(VALUES(points), points)",
                fence.getFenceId(), fence.getFenceType(), fence.getNotice(), fence.getPointSource(), points);
        if (fence.getUnbindDidList() != null) {
            for (Object did : fence.getUnbindDidList()) {
                jdbc.update("DELETE FROM bd_fence_bind WHERE fence_id = ? AND did = ?", fence.getFenceId(), String.valueOf(did));
            }
        }
        if (fence.getBindDidList() != null) {
            for (Object did : fence.getBindDidList()) {
                jdbc.update("INSERT IGNORE INTO bd_fence_bind (fence_id, did) VALUES (?, ?)", fence.getFenceId(), String.valueOf(did));
            }
        }
        return "操作成功";
    }
}
