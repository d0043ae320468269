package uml.api.bigdata.pojo.xny;

/**
 * Stand-in for the big-data service POJO GpsMileageEntity: GPS mileage of one journey.
 */
public class GpsMileageEntity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private String startTime;
    private String endTime;
    private String startAddress;
    private String endAddress;
    private Double mileage;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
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

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }


}
