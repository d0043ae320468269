/*
 * Result envelope returned by the console endpoints; the tests read code, count, data, data2 and
 * msg from its JSON.
 */
package com.belnemex.common;

/**
 * 返回结果封装
 */
public class PageModel {

    /**
     * The tests treat "0" as the success code.
     */
    private String code;
    /**
     * Holds the total number of matching rows, not the size of data: three apps paged two per page
     * give count 3 on page 2, with one row in data.
     */
    private int count;
    private Object data;
    /**
     * Extra payload beside data, such as the chart's callSize, avgSize and maxSize or the log
     * list's lastRowkey.
     */
    private Object data2;
    /**
     * The tests expect "success" after an insert and "参数为空!" when userId is empty.
     */
    private String msg;
    private String resultMsg;
    private String flag;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
