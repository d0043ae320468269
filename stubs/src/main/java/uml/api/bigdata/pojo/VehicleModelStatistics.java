package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO VehicleModelStatistics: operating figures summed per vehicle model. The public static fields map a sort type of the UI to the sort key.
 */
public class VehicleModelStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MILEAGE = "mileage";
    public static final String AVERAGE_MILEAGE = "averageMileage";
    public static final String RUN_DAYS = "runDays";
    public static final String STOP_DAYS = "stopDays";
    public static final String ENERGY = "energy";
    public static final String AVERAGE_ENERGY = "averageEnergy";
    public static final String AVERAGE_SPEED = "averageSpeed";
    public static final String ELECTRIC_QUANTITY = "electricQuantity";
    public static final String AVERAGE_ELECTRIC_QUANTITY = "averageElectricQuantity";
    public static final String CHARGE = "charge";
    public static final String TOTAL_MILEAGE = "totalMileage";

    private String vehicleModelCode;
    private String vehicleModelName;
    private Integer vehicleCount;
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
    private Double totalMileage;

    public String getVehicleModelCode() {
        return vehicleModelCode;
    }

    public void setVehicleModelCode(String vehicleModelCode) {
        this.vehicleModelCode = vehicleModelCode;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public Integer getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(Integer vehicleCount) {
        this.vehicleCount = vehicleCount;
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

    public Double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(Double totalMileage) {
        this.totalMileage = totalMileage;
    }


}
