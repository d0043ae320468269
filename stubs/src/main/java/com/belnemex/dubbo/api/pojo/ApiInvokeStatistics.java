package com.belnemex.dubbo.api.pojo;

import java.io.Serializable;

/**
 * Stand-in for the API gateway's statistics row: the calls of one hour (hour views) or one day
 * (day views).
 */
public class ApiInvokeStatistics implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hour;
    private String date;
    private Long totalNum;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }
}
