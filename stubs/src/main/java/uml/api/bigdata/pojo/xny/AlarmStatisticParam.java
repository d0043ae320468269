package uml.api.bigdata.pojo.xny;

/**
 * Stand-in for the big-data service POJO AlarmStatisticParam: alarm statistics query.
 */
public class AlarmStatisticParam implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private boolean cascade;
    private String dids;
    private java.util.List<String> didlist;
    private java.util.List<String> modelList;
    private java.util.List<String> levelList;
    private java.util.List<String> codeList;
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

    public String getDids() {
        return dids;
    }

    public void setDids(String dids) {
        this.dids = dids;
    }

    public java.util.List<String> getDidlist() {
        return didlist;
    }

    public void setDidlist(java.util.List<String> didlist) {
        this.didlist = didlist;
    }

    public java.util.List<String> getModelList() {
        return modelList;
    }

    public void setModelList(java.util.List<String> modelList) {
        this.modelList = modelList;
    }

    public java.util.List<String> getLevelList() {
        return levelList;
    }

    public void setLevelList(java.util.List<String> levelList) {
        this.levelList = levelList;
    }

    public java.util.List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(java.util.List<String> codeList) {
        this.codeList = codeList;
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
