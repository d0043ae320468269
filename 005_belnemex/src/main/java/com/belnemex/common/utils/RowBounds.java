/*
 * Holds paging bounds. The constructors set limit to the page size and offset to (pageNumber - 1)
 * * pageSize, and the setters clamp limit to at least 1 and offset to at least 0. setPageSize and
 * setPageNumber only store values and do not recompute limit or offset.
 */
package com.belnemex.common.utils;

public class RowBounds {

    private long limit;//页大小
    private long offset;//起始偏移量
    private long pageSize;
    private long pageNumber;

    /**
     * 默认构造函数，不设置任何值
     */
    public RowBounds() {
    }

    /**
     * 当页面传递一个参数时用这个构造函数，每页行数为20
     *
     * @param pageNumber
     */
    public RowBounds(String pageNumber) {
        // Page size defaults to 20: page 3 gives limit 20 and offset 40, and page 0 would give
        // -20, which is clamped to 0.
        this.pageSize = 20L;
        this.pageNumber = Long.valueOf(pageNumber);

        this.setLimit(pageSize);
        this.setOffset((this.pageNumber - 1) * pageSize);
    }

    /**
     * 当页面传递两个参数时用这个构造函数
     *
     * @param pageNumber
     * @param pageSize
     */
    public RowBounds(String pageNumber, String pageSize) {
        // Long.valueOf throws NumberFormatException for non-numeric text. Page 2 with size 15
        // gives limit 15 and offset 15.
        this.pageSize = Long.valueOf(pageSize);
        this.pageNumber = Long.valueOf(pageNumber);

        this.setLimit(this.pageSize);
        this.setOffset((this.pageNumber - 1) * this.pageSize);
    }

    /**
     * 当参数类型是long时用这个构造函数，每页行数为20
     *
     * @param pageNumber
     */
    public RowBounds(long pageNumber) {
        this.pageSize = 20L;
        this.pageNumber = pageNumber;

        this.setLimit(pageSize);
        this.setOffset((this.pageNumber - 1) * pageSize);
    }

    /**
     * 当参数类型都是long时用这个构造函数
     *
     * @param pageNumber
     * @param pageSize
     */
    public RowBounds(long pageNumber, long pageSize) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;

        this.setLimit(this.pageSize);
        this.setOffset((this.pageNumber - 1) * pageSize);
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        // A page size of 0 or less yields limit 1, while pageSize itself keeps the given value.
        if (limit < 1) {
            this.limit = 1;
        } else {
            this.limit = limit;
        }
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        if (offset < 0) {
            this.offset = 0;
        } else {
            this.offset = offset;
        }
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(long pageNumber) {
        this.pageNumber = pageNumber;
    }


}
