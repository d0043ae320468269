/*
 * Plain serializable bean; rows holds raw Maps and is stored as given, and nextPageHasMore is a
 * nullable Integer, not a boolean.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO HbasePage: a page of row-keyed records, with the row keys to page on.
 */
public class HbasePage implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private java.util.List<java.util.Map> rows;
    private String nextPageFirstRowKey;
    private String nextPageLastRowKey;
    private String prePageFirstRowKey;
    private String prePageLastRowKey;
    private Integer nextPageHasMore;

    public java.util.List<java.util.Map> getRows() {
        return rows;
    }

    public void setRows(java.util.List<java.util.Map> rows) {
        this.rows = rows;
    }

    public String getNextPageFirstRowKey() {
        return nextPageFirstRowKey;
    }

    public void setNextPageFirstRowKey(String nextPageFirstRowKey) {
        this.nextPageFirstRowKey = nextPageFirstRowKey;
    }

    public String getNextPageLastRowKey() {
        return nextPageLastRowKey;
    }

    public void setNextPageLastRowKey(String nextPageLastRowKey) {
        this.nextPageLastRowKey = nextPageLastRowKey;
    }

    public String getPrePageFirstRowKey() {
        return prePageFirstRowKey;
    }

    public void setPrePageFirstRowKey(String prePageFirstRowKey) {
        this.prePageFirstRowKey = prePageFirstRowKey;
    }

    public String getPrePageLastRowKey() {
        return prePageLastRowKey;
    }

    public void setPrePageLastRowKey(String prePageLastRowKey) {
        this.prePageLastRowKey = prePageLastRowKey;
    }

    public Integer getNextPageHasMore() {
        return nextPageHasMore;
    }

    public void setNextPageHasMore(Integer nextPageHasMore) {
        this.nextPageHasMore = nextPageHasMore;
    }


}
