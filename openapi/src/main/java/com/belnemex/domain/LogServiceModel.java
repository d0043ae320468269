/*
 * Call-log record that can be built from a column map such as a Map<String, Object> row; the
 * constructor copies each field as text through one null-safe helper.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口调用日志
 */
public class LogServiceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key of the log entry; the tests page through logs by passing the last rowkey of one page
     * back as a filter.
     */
    private String rowkey;
    private String service;
    private String methodName;
    private String startTime;
    private String endTime;
    private String code;

    public LogServiceModel() {
    }

    /**
     * Keys must match exactly: an absent key or a null value leaves that field null, and a null
     * map throws NullPointerException.
     */
    public LogServiceModel(Map<String, Object> map) {
        this.rowkey = value(map, "rowkey");
        this.service = value(map, "service");
        this.methodName = value(map, "methodName");
        this.startTime = value(map, "startTime");
        this.endTime = value(map, "endTime");
        this.code = value(map, "code");
    }

    private static String value(Map<String, Object> map, String key) {
        // Any non-null value becomes its toString, so an Integer 200 stored under code becomes
        // "200".
        return map.get(key) == null ? null : map.get(key).toString();
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
