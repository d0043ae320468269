package uml.api.bigdata.pojo.xny;

/**
 * Stand-in for the big-data service POJO OfflineStatisticsParam: offline devices query.
 */
public class OfflineStatisticsParam implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String likeValue;
    private int offlineDaysThreshold;
    private int pageNum;
    private int pageSize;
    private String beginLastDate;
    private String endLastDate;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLikeValue() {
        return likeValue;
    }

    public void setLikeValue(String likeValue) {
        this.likeValue = likeValue;
    }

    public int getOfflineDaysThreshold() {
        return offlineDaysThreshold;
    }

    public void setOfflineDaysThreshold(int offlineDaysThreshold) {
        this.offlineDaysThreshold = offlineDaysThreshold;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getBeginLastDate() {
        return beginLastDate;
    }

    public void setBeginLastDate(String beginLastDate) {
        this.beginLastDate = beginLastDate;
    }

    public String getEndLastDate() {
        return endLastDate;
    }

    public void setEndLastDate(String endLastDate) {
        this.endLastDate = endLastDate;
    }


}
