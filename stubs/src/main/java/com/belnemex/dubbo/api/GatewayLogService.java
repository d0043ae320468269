package com.belnemex.dubbo.api;

import com.belnemex.dubbo.api.pojo.ApiInvokeStatistics;
import com.belnemex.dubbo.api.pojo.params.HbaseParams;
import com.belnemex.dubbo.api.pojo.params.LogParam;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeInfoResult;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeStatisticsResult;
import com.belnemex.dubbo.api.pojo.result.BaseResult;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the API gateway's log service: every API call made with a token is a row of
 * gw_api_log (row key, token, service, interface url in method_name, start/end time, status code,
 * content). Statistics are counted from those rows, pages are read in row-key order.
 */
public class GatewayLogService implements LogService {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final JdbcTemplate jdbc;

    public GatewayLogService(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ApiInvokeStatisticsResult getApiTodayHourStatistics(Token token, LogParam logParam) {
        return hourStatistics(token, logParam);
    }

    @Override
    public ApiInvokeStatisticsResult getApiDayHourStatistics(Token token, LogParam logParam) {
        return hourStatistics(token, logParam);
    }

    @Override
    public ApiInvokeStatisticsResult getApiDayStatistics(Token token, LogParam logParam) {
        LocalDate last = LocalDate.parse(logParam.getDate(), DAY);
        LocalDate first = last.minusDays(logParam.getDays());
        Map<String, Long> counts = count("DATE_FORMAT(start_time, '%Y%m%d')", token, logParam, first, last.plusDays(1));
        List<ApiInvokeStatistics> list = new ArrayList<>();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            ApiInvokeStatistics s = new ApiInvokeStatistics();
            s.setDate(d.format(DAY));
            s.setTotalNum(counts.getOrDefault(s.getDate(), 0L));
            list.add(s);
        }
        return new ApiInvokeStatisticsResult(list);
    }

    private ApiInvokeStatisticsResult hourStatistics(Token token, LogParam logParam) {
        LocalDate day = LocalDate.parse(logParam.getDate(), DAY);
        Map<String, Long> counts = count("DATE_FORMAT(start_time, '%H')", token, logParam, day, day.plusDays(1));
        List<ApiInvokeStatistics> list = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            ApiInvokeStatistics s = new ApiInvokeStatistics();
            s.setHour(String.format("%02d", h));
            s.setTotalNum(counts.getOrDefault(s.getHour(), 0L));
            list.add(s);
        }
        return new ApiInvokeStatisticsResult(list);
    }

    private Map<String, Long> count(String group, Token token, LogParam logParam, LocalDate from, LocalDate to) {
        List<Object> args = new ArrayList<>();
        args.add(token.getToken());
        args.add(from.toString());
        args.add(to.toString());
        String sql = "SELECT " + group + " g, COUNT(*) FROM gw_api_log WHERE token = ? AND start_time >= ? AND start_time < ?";
        if (logParam.getInterfaceMethod() != null) {
            sql += " AND method_name = ?";
            args.add(logParam.getInterfaceMethod());
        }
        Map<String, Long> counts = new HashMap<>();
        jdbc.query(sql + " GROUP BY g", rs -> {
            counts.put(rs.getString(1), rs.getLong(2));
        }, args.toArray());
        return counts;
    }

    @Override
    public ApiInvokeInfoResult getApiInvokeInfoPage(Token token, HbaseParams params) {
        // a page starts after startRowKey; pageType "prev" reads the page before it
        boolean prev = "prev".equals(params.getPageType());
        boolean descending = params.isReverse() != prev;
        List<Object> args = new ArrayList<>();
        args.add(token.getToken());
        StringBuilder sql = new StringBuilder("SELECT row_key, service, method_name, DATE_FORMAT(start_time, '%Y-%m-%d %H:%i:%s'),"
                + " DATE_FORMAT(end_time, '%Y-%m-%d %H:%i:%s'), code FROM gw_api_log WHERE token = ?");
        filter(sql, args, " AND start_time >= ?", params.getGpsStartTime());
        filter(sql, args, " AND start_time <= ?", params.getGpsEndTime());
        filter(sql, args, " AND code = ?", params.getStatusCode());
        filter(sql, args, " AND method_name = ?", params.getInterfaceName());
        filter(sql, args, descending ? " AND row_key < ?" : " AND row_key > ?", params.getStartRowKey());
        sql.append(" ORDER BY row_key ").append(descending ? "DESC" : "ASC").append(" LIMIT ?");
        args.add(params.getPageSize() == null ? 30 : params.getPageSize());
        List<Map<String, Object>> list = jdbc.query(sql.toString(), (rs, i) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rowkey", rs.getString(1));
            String[] columns = {"service", "methodName", "startTime", "endTime", "code"};
            for (int c = 0; c < columns.length; c++) {
                if (params.getShowColumns() == null || params.getShowColumns().contains(columns[c])) {
                    row.put(columns[c], rs.getString(c + 2));
                }
            }
            return row;
        }, args.toArray());
        if (prev) {
            Collections.reverse(list);
        }
        return new ApiInvokeInfoResult(list);
    }

    private static void filter(StringBuilder sql, List<Object> args, String condition, String value) {
        if (value != null && !value.isEmpty()) {
            sql.append(condition);
            args.add(value);
        }
    }

    @Override
    public BaseResult<String> getApiContent(Token token, String rowkey) {
        List<String> content = jdbc.queryForList("SELECT content FROM gw_api_log WHERE token = ? AND row_key = ?",
                String.class, token.getToken(), rowkey);
        return new BaseResult<>(content.isEmpty() ? null : content.get(0));
    }
}
