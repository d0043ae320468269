/*
 * Plain serializable bean; the three list fields are stored and returned as given, not copied, and
 * start null.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO ElectricFence: a fence with the devices to bind and unbind.
 */
public class ElectricFence implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String fenceId;
    private String fenceType;
    private String notice;
    private String pointSource;
    private java.util.List<String> pointList;
    private java.util.List<Object> bindDidList;
    private java.util.List<Object> unbindDidList;

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getFenceType() {
        return fenceType;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPointSource() {
        return pointSource;
    }

    public void setPointSource(String pointSource) {
        this.pointSource = pointSource;
    }

    public java.util.List<String> getPointList() {
        return pointList;
    }

    public void setPointList(java.util.List<String> pointList) {
        this.pointList = pointList;
    }

    public java.util.List<Object> getBindDidList() {
        return bindDidList;
    }

    public void setBindDidList(java.util.List<Object> bindDidList) {
        this.bindDidList = bindDidList;
    }

    public java.util.List<Object> getUnbindDidList() {
        return unbindDidList;
    }

    public void setUnbindDidList(java.util.List<Object> unbindDidList) {
        this.unbindDidList = unbindDidList;
    }


}
