/*
 * Plain serializable bean whose four fields start null and are set without checks.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO DeviceStatus: live state of one device (online, charging, locked).
 */
public class DeviceStatus implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private Boolean online;
    private Boolean charge;
    private Boolean lock;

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

    public Boolean getCharge() {
        return charge;
    }

    public void setCharge(Boolean charge) {
        this.charge = charge;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }


}
