/*
 * Plain serializable bean of thirteen fields, all boxed or String so each starts null; day and
 * gpsTime are kept as text, not dates.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO Flag: daily figures / last position of a device.
 */
public class Flag implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private String day;
    private String address;
    private Double lon;
    private Double lat;
    private Double totalMileage;
    private Double sumMileage;
    private Integer sumRunDays;
    private Integer sumStopDays;
    private Long sumCharge;
    private Long sumAlarm;
    private Long sumRunTime;
    private String gpsTime;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(Double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public Double getSumMileage() {
        return sumMileage;
    }

    public void setSumMileage(Double sumMileage) {
        this.sumMileage = sumMileage;
    }

    public Integer getSumRunDays() {
        return sumRunDays;
    }

    public void setSumRunDays(Integer sumRunDays) {
        this.sumRunDays = sumRunDays;
    }

    public Integer getSumStopDays() {
        return sumStopDays;
    }

    public void setSumStopDays(Integer sumStopDays) {
        this.sumStopDays = sumStopDays;
    }

    public Long getSumCharge() {
        return sumCharge;
    }

    public void setSumCharge(Long sumCharge) {
        this.sumCharge = sumCharge;
    }

    public Long getSumAlarm() {
        return sumAlarm;
    }

    public void setSumAlarm(Long sumAlarm) {
        this.sumAlarm = sumAlarm;
    }

    public Long getSumRunTime() {
        return sumRunTime;
    }

    public void setSumRunTime(Long sumRunTime) {
        this.sumRunTime = sumRunTime;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }


}
