package com.belnemex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the big-data REST API (setting bigDataApiUrl): the custom ("Ruichi") alarm calls under /alarm/*.
 * It answers from the custom-alarm records it keeps in table stub_ruichi_alarm of the platform database.
 * A record's row key is "yyyyMMdd_HHmmss_did_code", so the day sentinels "yyyyMMdd_!" and "yyyyMMdd_~" bound one day.
 */
public class BigDataRestHandler implements HttpHandler {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject req = JSON.parseObject(StubServer.body(exchange));
        if (req == null) {
            req = new JSONObject();
        }
        JSONObject res = new JSONObject();
        try {
            if (path.endsWith("/alarm/getRuichiAlarmsVehicleCodeStatistics")) {
                res.put("data", codeStatistics(req));
            } else if (path.endsWith("/alarm/getRuichiAlarmList")) {
                res.put("data", alarmList(req));
            } else if (path.endsWith("/alarm/getRuichiAlarmCount")) {
                List<Object> args = new ArrayList<>();
                String where = where(req, args, "row_key", req.getString("startTime"), req.getString("endTime"));
                res.put("total", StubServer.PLATFORM_DB.queryForObject(
                        "SELECT COUNT(*) FROM stub_ruichi_alarm WHERE " + where, Long.class, args.toArray()));
            } else {
                res.put("status", 404);
                res.put("message", "no such api: " + path);
                StubServer.reply(exchange, 404, res.toJSONString());
                return;
            }
            res.put("status", 0);
            res.put("message", "success");
        } catch (RuntimeException e) {
            res.put("status", 500);
            res.put("message", e.getMessage());
        }
        StubServer.reply(exchange, 200, res.toJSONString());
    }

    /** Custom-alarm counts per (vehicle, code) in the day, week (Monday to Sunday) or month of "day". */
    private JSONObject codeStatistics(JSONObject req) {
        LocalDate day = LocalDate.parse(req.getString("day"), DAY);
        String mark = String.valueOf(req.getString("ruichiTimeMarkEnum"));
        LocalDate first = day;
        LocalDate last = day;
        if ("2".equals(mark) || "WEEK".equalsIgnoreCase(mark)) {
            first = day.minusDays(day.getDayOfWeek().getValue() - 1);
            last = first.plusDays(6);
        } else if ("3".equals(mark) || "MONTH".equalsIgnoreCase(mark)) {
            first = day.withDayOfMonth(1);
            last = day.withDayOfMonth(day.lengthOfMonth());
        }
        List<Object> args = new ArrayList<>();
        String where = where(req, args, "gps_time", first.format(DAY) + "000000", last.format(DAY) + "235959");
        where += in("code", req.getJSONArray("alarmNameList"), args);
        String group = " FROM stub_ruichi_alarm WHERE " + where + " GROUP BY did, vin, lpn, group_name, code, alarm_name";
        Long total = StubServer.PLATFORM_DB.queryForObject("SELECT COUNT(*) FROM (SELECT did" + group + ") g", Long.class, args.toArray());
        int pageNum = Math.max(req.getIntValue("pageNum"), 1);
        int pageSize = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10;
        args.add(pageSize);
        args.add((pageNum - 1) * pageSize);
        List<Map<String, Object>> records = StubServer.PLATFORM_DB.queryForList(
                "SELECT did, vin, lpn, group_name AS groupName, code, alarm_name AS alarmName, COUNT(*) AS count" + group
                        + " ORDER BY count DESC, did, code LIMIT ? OFFSET ?", args.toArray());
        JSONObject data = new JSONObject();
        data.put("records", records);
        data.put("total", total);
        return data;
    }

    /** Custom-alarm events, newest first, from startRowKey, at most pageSize. */
    private List<Map<String, Object>> alarmList(JSONObject req) {
        String start = req.getString("startTime");
        String end = req.getString("endTime");
        boolean byRowKey = start != null && start.contains("_");
        List<Object> args = new ArrayList<>();
        String where = where(req, args, byRowKey ? "row_key" : "gps_time", start, end);
        for (String f : new String[] {"did", "vin", "lpn"}) {
            if (req.getString(f) != null && !req.getString(f).isEmpty()) {
                where += " AND " + f + " = ?";
                args.add(req.getString(f));
            }
        }
        boolean reverse = !Boolean.FALSE.equals(req.getBoolean("reverse"));
        if (req.getString("startRowKey") != null && !req.getString("startRowKey").isEmpty()) {
            where += reverse ? " AND row_key <= ?" : " AND row_key >= ?";
            args.add(req.getString("startRowKey"));
        }
        args.add(req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10);
        return StubServer.PLATFORM_DB.queryForList("SELECT row_key AS rowKey, did, vin, lpn, code, alarm_name AS alarmName,"
                + " gps_time AS gpsTime, group_id AS groupId, group_name AS groupName FROM stub_ruichi_alarm WHERE " + where
                + " ORDER BY row_key " + (reverse ? "DESC" : "ASC") + " LIMIT ?", args.toArray());
    }

    /** The organisation (its subtree when cascade is not false; none when blank), the did list and the window on column. */
    private String where(JSONObject req, List<Object> args, String column, String start, String end) {
        StringBuilder sb = new StringBuilder("1=1");
        String groupId = req.getString("groupId");
        if (groupId == null || groupId.isEmpty()) {
            sb.append(" AND 1=0");
        } else if (Boolean.FALSE.equals(req.getBoolean("cascade"))) {
            sb.append(" AND group_id = ?");
            args.add(groupId);
        } else {
            sb.append(" AND (group_id = ? OR id_path LIKE ?)");
            args.add(groupId);
            args.add("%#" + groupId + "#%");
        }
        if (start != null) {
            sb.append(" AND ").append(column).append(" >= ?");
            args.add(start);
        }
        if (end != null) {
            sb.append(" AND ").append(column).append(" <= ?");
            args.add(end);
        }
        sb.append(in("did", req.getJSONArray("didList"), args));
        return sb.toString();
    }

    private String in(String column, JSONArray values, List<Object> args) {
        if (values == null) {
            return "";
        }
        if (values.isEmpty()) {
            return " AND 1=0";
        }
        StringBuilder sb = new StringBuilder(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "?" : ",?");
            args.add(values.getString(i));
        }
        return sb.append(")").toString();
    }
}
