package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO VehicleStatistics: operating figures of one vehicle.
 */
public class VehicleStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private String vin;
    private String lpn;
    private Double mileage;
    private Double averageMileage;
    private Integer runDays;
    private Integer stopDays;
    private Double energy;
    private Double averageEnergy;
    private Double averageSpeed;
    private Double electricQuantity;
    private Double averageElectricQuantity;
    private Long charge;
    private String groupName;
    private String realtimeAddress;
    private String realtimeGpsTime;
    private Double totalMileage;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }

    public Double getAverageMileage() {
        return averageMileage;
    }

    public void setAverageMileage(Double averageMileage) {
        this.averageMileage = averageMileage;
    }

    public Integer getRunDays() {
        return runDays;
    }

    public void setRunDays(Integer runDays) {
        this.runDays = runDays;
    }

    public Integer getStopDays() {
        return stopDays;
    }

    public void setStopDays(Integer stopDays) {
        this.stopDays = stopDays;
    }

    public Double getEnergy() {
        return energy;
    }

    public void setEnergy(Double energy) {
        this.energy = energy;
    }

    public Double getAverageEnergy() {
        return averageEnergy;
    }

    public void setAverageEnergy(Double averageEnergy) {
        this.averageEnergy = averageEnergy;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Double getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(Double electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public Double getAverageElectricQuantity() {
        return averageElectricQuantity;
    }

    public void setAverageElectricQuantity(Double averageElectricQuantity) {
        this.averageElectricQuantity = averageElectricQuantity;
    }

    public Long getCharge() {
        return charge;
    }

    public void setCharge(Long charge) {
        this.charge = charge;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRealtimeAddress() {
        return realtimeAddress;
    }

    public void setRealtimeAddress(String realtimeAddress) {
        this.realtimeAddress = realtimeAddress;
    }

    public String getRealtimeGpsTime() {
        return realtimeGpsTime;
    }

    public void setRealtimeGpsTime(String realtimeGpsTime) {
        this.realtimeGpsTime = realtimeGpsTime;
    }

    public Double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(Double totalMileage) {
        this.totalMileage = totalMileage;
    }


}
