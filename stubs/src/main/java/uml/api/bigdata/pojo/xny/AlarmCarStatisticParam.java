package uml.api.bigdata.pojo.xny;

/**
 * Stand-in for the big-data service POJO AlarmCarStatisticParam: alarm totals query.
 */
public class AlarmCarStatisticParam implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private boolean cascade;
    private String model;
    private String dids;
    private String day;
    private String timeMark;
    private int pageNum;
    private int pageSize;
    private boolean resvers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isCascade() {
        return cascade;
    }

    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDids() {
        return dids;
    }

    public void setDids(String dids) {
        this.dids = dids;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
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

    public boolean isResvers() {
        return resvers;
    }

    public void setResvers(boolean resvers) {
        this.resvers = resvers;
    }


}
