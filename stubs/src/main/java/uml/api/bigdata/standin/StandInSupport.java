package uml.api.bigdata.standin;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.plugins.Page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

import uml.api.bigdata.pojo.HbasePage;

/**
 * Stand-in for the big-data service: what the three replacement classes share. They answer from the
 * records in the bd_* tables of the platform's database (see standin-platform.sql, "big-data stand-in"):
 * bd_device (registry: did, vin, lpn, organisation and its "#"-joined id path, model), bd_device_state,
 * bd_can (CAN frames), bd_alarm, bd_journey, bd_daily (daily figures), bd_command_log, bd_gateway_log,
 * bd_fence and bd_fence_bind.
 */
abstract class StandInSupport {

    protected final JdbcTemplate jdbc;

    protected StandInSupport(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    /**
     * Devices of an organisation: with cascade the organisation and all below it (its id is a segment of
     * the device's id path, or the argument is itself an id path the device's path starts with).
     * A blank organisation matches no device.
     */
    protected static String scope(String org, boolean cascade, List<Object> args) {
        if (org == null || org.trim().isEmpty()) {
            return " 1=0 ";
        }
        if (org.contains("#")) {
            args.add(org);
            return " d.id_path LIKE CONCAT(?, '%') ";
        }
        args.add(org);
        if (!cascade) {
            return " d.group_id = ? ";
        }
        args.add(org);
        return " (d.group_id = ? OR CONCAT('#', d.id_path, '#') LIKE CONCAT('%#', ?, '#%')) ";
    }

    /** Substring match on did, vin or lpn; blank means no filter. */
    protected static String search(String text, List<Object> args) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        String like = "%" + text.trim() + "%";
        args.add(like);
        args.add(like);
        args.add(like);
        return " AND (d.did LIKE ? OR d.vin LIKE ? OR d.lpn LIKE ?) ";
    }

    protected static String in(String column, List<String> values, List<Object> args) {
        if (values == null) {
            return "";
        }
        if (values.isEmpty()) {
            return " AND 1=0 ";
        }
        StringBuilder sb = new StringBuilder(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "?" : ",?");
            args.add(values.get(i));
        }
        return sb.append(") ").toString();
    }

    protected static List<String> commaList(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** The digits of a date or time ("2020-01-05" gives "20200105"); null stays null. */
    protected static String digits(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.replaceAll("[^0-9]", "");
    }

    /** Lower bound of a time window: a bare day starts at 000000. */
    protected static String from(String text) {
        String d = digits(text);
        return d != null && d.length() == 8 ? d + "000000" : d;
    }

    /** Upper bound of a time window: a bare day ends at 235959. */
    protected static String to(String text) {
        String d = digits(text);
        return d != null && d.length() == 8 ? d + "235959" : d;
    }

    protected static String day(String text) {
        String d = digits(text);
        return d == null || d.length() < 8 ? d : d.substring(0, 8);
    }

    protected static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    protected static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * The days [first, last] (yyyyMMdd) of a window: timeMark "1" the day, "2" the week (Monday to
     * Sunday) holding it, "3" its month.
     */
    protected static String[] window(String day, String timeMark) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day(day)));
            if ("2".equals(timeMark)) {
                c.setFirstDayOfWeek(Calendar.MONDAY);
                int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                c.add(Calendar.DATE, -back);
                String first = f.format(c.getTime());
                c.add(Calendar.DATE, 6);
                return new String[]{first, f.format(c.getTime())};
            }
            if ("3".equals(timeMark)) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                String first = f.format(c.getTime());
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                return new String[]{first, f.format(c.getTime())};
            }
            String d = f.format(c.getTime());
            return new String[]{d, d};
        } catch (Exception e) {
            throw new IllegalArgumentException("bad day: " + day, e);
        }
    }

    protected static Date time(String yyyyMMddHHmmss) {
        if (yyyyMMddHHmmss == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss);
        } catch (Exception e) {
            return null;
        }
    }

    protected static int offset(int pageNo, int pageSize) {
        return (Math.max(pageNo, 1) - 1) * Math.max(pageSize, 0);
    }

    /** LIMIT clause for a 1-based page; a size of 0 or less means every row. */
    protected static String limit(int pageNo, int pageSize) {
        return pageSize <= 0 ? "" : " LIMIT " + pageSize + " OFFSET " + offset(pageNo, pageSize);
    }

    protected static String limit(Page page) {
        return page == null ? "" : limit(page.getCurrent(), page.getSize());
    }

    protected static <T> Page<T> page(Page in, List<T> records, long total) {
        Page<T> out = new Page<T>(in == null ? 1 : in.getCurrent(), in == null ? records.size() : in.getSize());
        out.setRecords(records);
        out.setTotal(total);
        return out;
    }

    protected static Map<String, Object> parse(String json) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (json != null && !json.isEmpty()) {
            for (Map.Entry<String, Object> e : JSON.parseObject(json).entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /** Keeps only the listed keys (and "did") when a column list is given. */
    protected static Map<String, Object> project(Map<String, Object> map, String columns) {
        List<String> keep = commaList(columns);
        if (keep == null) {
            return map;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String k : keep) {
            if (map.containsKey(k)) {
                out.put(k, map.get(k));
            }
        }
        if (map.containsKey("did")) {
            out.put("did", map.get("did"));
        }
        return out;
    }

    /**
     * Row-key paging over a table of row-keyed records: the rows matching `where` from startRowKey
     * (inclusive) on, descending when reverse, at most pageSize of them. The row keys returned are the
     * first and last of the next page and of the page before this one; nextPageHasMore is 1 while rows
     * remain after this page.
     */
    protected HbasePage rowKeyPage(String table, String where, List<Object> args, boolean reverse, int pageSize,
                                   String startRowKey, String payload, String payloadName) {
        int size = pageSize <= 0 ? Integer.MAX_VALUE / 4 : pageSize;
        String order = reverse ? " DESC" : " ASC";
        List<Object> a = new ArrayList<Object>(args);
        String from = "";
        if (startRowKey != null && !startRowKey.isEmpty()) {
            from = " AND row_key " + (reverse ? "<=" : ">=") + " ? ";
            a.add(startRowKey);
        }
        List<Map<String, Object>> found = jdbc.queryForList("SELECT row_key, " + payload + " AS payload FROM " + table
                + " WHERE " + where + from + " ORDER BY row_key" + order + " LIMIT " + (2L * size), a.toArray());
        HbasePage page = new HbasePage();
        List<Map> rows = new ArrayList<Map>();
        for (int i = 0; i < found.size() && i < size; i++) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("rowKey", found.get(i).get("row_key"));
            row.put(payloadName, parse(String.valueOf(found.get(i).get("payload"))));
            rows.add(row);
        }
        page.setRows(rows);
        page.setNextPageHasMore(found.size() > size ? 1 : 0);
        if (found.size() > size) {
            page.setNextPageFirstRowKey((String) found.get(size).get("row_key"));
            page.setNextPageLastRowKey((String) found.get(found.size() - 1).get("row_key"));
        }
        if (!from.isEmpty()) {
            List<Object> b = new ArrayList<Object>(args);
            b.add(startRowKey);
            List<String> before = jdbc.queryForList("SELECT row_key FROM " + table + " WHERE " + where
                    + " AND row_key " + (reverse ? ">" : "<") + " ? ORDER BY row_key" + (reverse ? " ASC" : " DESC")
                    + " LIMIT " + size, String.class, b.toArray());
            if (!before.isEmpty()) {
                page.setPrePageFirstRowKey(before.get(before.size() - 1));
                page.setPrePageLastRowKey(before.get(0));
            }
        }
        return page;
    }
}
