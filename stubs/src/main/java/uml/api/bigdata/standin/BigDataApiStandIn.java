package uml.api.bigdata.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import uml.api.bigdata.BigDataApi;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;

/**
 * Stand-in for the big-data service's device API (BigDataApi): last position and CAN frame, online
 * state, daily figures, CAN counts and command logs, answered from the bd_* tables.
 */
public class BigDataApiStandIn extends StandInSupport implements BigDataApi {

    public BigDataApiStandIn(DataSource dataSource) {
        super(dataSource);
    }

    private static final String DAILY = "SELECT did, day, sum_mileage, sum_alarm, sum_run_time, gps_time FROM bd_daily f WHERE 1=1";

    private static final RowMapper<Flag> DAILY_ROW = (rs, i) -> {
        Flag f = new Flag();
        f.setDid(rs.getString("did"));
        f.setDay(rs.getString("day"));
        f.setSumMileage((Double) rs.getObject("sum_mileage", Double.class));
        f.setSumAlarm(rs.getLong("sum_alarm"));
        f.setSumRunTime(rs.getLong("sum_run_time"));
        f.setGpsTime(rs.getString("gps_time"));
        return f;
    };

    @Override
    public List<Flag> getLastFlag(Environment env, List<String> dids) {
        List<Object> args = new ArrayList<Object>();
        return jdbc.query("SELECT did, lon, lat, address, total_mileage, gps_time FROM bd_device_state d WHERE 1=1"
                + in("d.did", dids, args) + " ORDER BY did", (rs, i) -> {
                    Flag f = new Flag();
                    f.setDid(rs.getString("did"));
                    f.setLon((Double) rs.getObject("lon", Double.class));
                    f.setLat((Double) rs.getObject("lat", Double.class));
                    f.setAddress(rs.getString("address"));
                    f.setTotalMileage((Double) rs.getObject("total_mileage", Double.class));
                    f.setGpsTime(rs.getString("gps_time"));
                    return f;
                }, args.toArray());
    }

    @Override
    public Map<String, String> getLastCan(Environment env, String did, String columns) {
        List<String> data = jdbc.queryForList("SELECT can_data FROM bd_can WHERE did = ? ORDER BY row_key DESC LIMIT 1", String.class, did);
        if (data.isEmpty()) {
            return null;
        }
        Map<String, String> can = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : project(parse(data.get(0)), columns).entrySet()) {
            can.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        List<Double> today = jdbc.queryForList("SELECT sum_mileage FROM bd_daily WHERE did = ? AND day = ?", Double.class, did, today());
        if (!today.isEmpty() && today.get(0) != null) {
            can.put("todayMileage", String.valueOf(today.get(0)));
        }
        List<String> heartbeat = jdbc.queryForList("SELECT heartbeat_time FROM bd_device_state WHERE did = ?", String.class, did);
        if (!heartbeat.isEmpty() && heartbeat.get(0) != null) {
            can.put("heartbeatTime", heartbeat.get(0));
        }
        return can;
    }

    @Override
    public List<DeviceOnlineStatus> getDeviceOnlineStatus(Environment env, List<String> dids) {
        List<Object> args = new ArrayList<Object>();
        if (dids == null || dids.isEmpty()) {
            return new ArrayList<DeviceOnlineStatus>();
        }
        return jdbc.query("SELECT did, online FROM bd_device_state d WHERE 1=1" + in("d.did", dids, args) + " ORDER BY did",
                (rs, i) -> {
                    DeviceOnlineStatus s = new DeviceOnlineStatus();
                    s.setDid(rs.getString("did"));
                    s.setOnline(rs.getInt("online") == 1);
                    return s;
                }, args.toArray());
    }

    @Override
    public List<Flag> getStatistics(Environment env, List<String> dids) {
        List<Object> args = new ArrayList<Object>();
        return jdbc.query("SELECT did, SUM(sum_mileage) sum_mileage, SUM(running = 1) run_days, SUM(running = 0) stop_days,"
                + " SUM(charge) charge FROM bd_daily f WHERE 1=1" + in("f.did", dids, args) + " GROUP BY did ORDER BY did", (rs, i) -> {
                    Flag f = new Flag();
                    f.setDid(rs.getString("did"));
                    f.setSumMileage((Double) rs.getObject("sum_mileage", Double.class));
                    f.setSumRunDays(rs.getInt("run_days"));
                    f.setSumStopDays(rs.getInt("stop_days"));
                    f.setSumCharge(rs.getLong("charge"));
                    return f;
                }, args.toArray());
    }

    @Override
    public List<Flag> getTodayFlag(Environment env, List<String> dids, boolean flag) {
        return getFlag(env, dids, today());
    }

    @Override
    public List<Flag> getFlag(Environment env, List<String> dids, String day) {
        List<Object> args = new ArrayList<Object>();
        String sql = DAILY + in("f.did", dids, args) + " AND day = ? ORDER BY did";
        args.add(day(day));
        return jdbc.query(sql, DAILY_ROW, args.toArray());
    }

    @Override
    public List<Flag> getFlag(Environment env, List<String> dids, String startTime, String endTime) {
        List<Object> args = new ArrayList<Object>();
        String sql = DAILY + in("f.did", dids, args);
        if (day(startTime) != null) {
            sql += " AND day >= ?";
            args.add(day(startTime));
        }
        if (day(endTime) != null) {
            sql += " AND day <= ?";
            args.add(day(endTime));
        }
        return jdbc.query(sql + " ORDER BY day, did", DAILY_ROW, args.toArray());
    }

    @Override
    public Long getTotalCan(Environment env, String did, String startTime, String endTime) {
        List<Object> args = new ArrayList<Object>();
        args.add(did);
        String sql = "SELECT COUNT(*) FROM bd_can WHERE did = ?";
        if (from(startTime) != null) {
            sql += " AND can_time >= ?";
            args.add(from(startTime));
        }
        if (to(endTime) != null) {
            sql += " AND can_time <= ?";
            args.add(to(endTime));
        }
        return jdbc.queryForObject(sql, Long.class, args.toArray());
    }

    @Override
    public List getCommandLog(Environment env, String did, String startTime, String endTime) {
        List<Object> args = new ArrayList<Object>();
        args.add(did);
        String sql = "SELECT command FROM bd_command_log WHERE did = ?";
        if (from(startTime) != null) {
            sql += " AND log_time >= ?";
            args.add(from(startTime));
        }
        if (to(endTime) != null) {
            sql += " AND log_time <= ?";
            args.add(to(endTime));
        }
        List<Map<String, Object>> list = jdbc.queryForList(sql + " ORDER BY log_time DESC, id DESC", args.toArray());
        return list;
    }
}
