/*
 * Carries paging, sort and filter input for list queries; every field starts null, so a query must
 * cope with an unset page, limit, offset or condition map.
 */
package com.belnemex.common;

import java.util.Map;

/**
 * 查询参数: 分页 (page, limit, offset), 排序, 条件 (equalMap, likeMap, inMap)
 */
public class ParamModel {

    /**
     * Boxed Integers, so an absent page, limit or offset stays null rather than becoming 0.
     */
    private Integer page;
    private Integer limit;
    private Integer offset;
    private String sort;
    private Map<String, String> equalMap;
    private Map<String, String> likeMap;
    /**
     * Values are Objects, unlike the String values of equalMap and likeMap, so an entry here need
     * not be a String.
     */
    private Map<String, Object> inMap;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public String getSort() {
        return sort;
    }

    public Map<String, String> getEqualMap() {
        return equalMap;
    }

    public void setEqualMap(Map<String, String> equalMap) {
        this.equalMap = equalMap;
    }

    public Map<String, String> getLikeMap() {
        return likeMap;
    }

    public void setLikeMap(Map<String, String> likeMap) {
        this.likeMap = likeMap;
    }

    public void setInMap(Map<String, Object> inMap) {
        this.inMap = inMap;
    }
}
