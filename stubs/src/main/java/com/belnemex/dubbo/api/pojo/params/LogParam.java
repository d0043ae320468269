package com.belnemex.dubbo.api.pojo.params;

import java.io.Serializable;

/**
 * Stand-in for the API gateway's statistics parameter: one interface (or all), a day (yyyyMMdd)
 * and a number of days back from it.
 */
public class LogParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String interfaceMethod;
    private String date;
    private int days;

    public String getInterfaceMethod() {
        return interfaceMethod;
    }

    public void setInterfaceMethod(String interfaceMethod) {
        this.interfaceMethod = interfaceMethod;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
