package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO SyncAlarmParams: group sync parameters (no caller).
 */
public class SyncAlarmParams implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


}
