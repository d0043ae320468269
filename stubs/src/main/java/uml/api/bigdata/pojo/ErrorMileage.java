/*
 * Plain serializable bean; the underscore field names are kept in the getter and setter names, so
 * bean-based mapping sees properties named vehicle_model_name, group_name and group_id.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO ErrorMileage: a vehicle-day whose mileage was flagged abnormal.
 */
public class ErrorMileage implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private String vin;
    private String lpn;
    private String vehicle_model_name;
    private String group_name;
    private String group_id;
    private Double firstMileage;
    private Double lastMileage;
    private Double mileage;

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

    public String getVehicle_model_name() {
        return vehicle_model_name;
    }

    public void setVehicle_model_name(String vehicle_model_name) {
        this.vehicle_model_name = vehicle_model_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Double getFirstMileage() {
        return firstMileage;
    }

    public void setFirstMileage(Double firstMileage) {
        this.firstMileage = firstMileage;
    }

    public Double getLastMileage() {
        return lastMileage;
    }

    public void setLastMileage(Double lastMileage) {
        this.lastMileage = lastMileage;
    }

    public Double getMileage() {
        return mileage;
    }

    public void setMileage(Double mileage) {
        this.mileage = mileage;
    }


}
