package com.belnemex.dubbo.api.pojo.params;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the API gateway's log page parameter: time range, status and interface filters,
 * the row key the page starts after, the page direction and size, and the columns to show.
 */
public class HbaseParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gpsStartTime;
    private String gpsEndTime;
    private String statusCode;
    private String interfaceName;
    private String pageType;
    private String startRowKey;
    private boolean reverse;
    private Integer pageSize;
    private List<String> showColumns;

    public String getGpsStartTime() {
        return gpsStartTime;
    }

    public void setGpsStartTime(String gpsStartTime) {
        this.gpsStartTime = gpsStartTime;
    }

    public String getGpsEndTime() {
        return gpsEndTime;
    }

    public void setGpsEndTime(String gpsEndTime) {
        this.gpsEndTime = gpsEndTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getStartRowKey() {
        return startRowKey;
    }

    public void setStartRowKey(String startRowKey) {
        this.startRowKey = startRowKey;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getShowColumns() {
        return showColumns;
    }

    public void setShowColumns(List<String> showColumns) {
        this.showColumns = showColumns;
    }
}
