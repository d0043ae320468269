/*
 * Plain serializable bean; gb and reversed are primitive booleans, so they default to false, while
 * the other fields start null.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO LogsParams: gateway-log query.
 */
public class LogsParams implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String rowKey;
    private String startRowkey;
    private String did;
    private String prefix;
    private String dataType;
    private boolean gb;
    private String startTime;
    private String endTime;
    private boolean reversed;
    private Integer pageSize;

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public String getStartRowkey() {
        return startRowkey;
    }

    public void setStartRowkey(String startRowkey) {
        this.startRowkey = startRowkey;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isGb() {
        return gb;
    }

    public void setGb(boolean gb) {
        this.gb = gb;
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

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }


}
