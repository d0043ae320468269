package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO DeviceOnlineStatus: online state of one device.
 */
public class DeviceOnlineStatus implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private Boolean online;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }


}
