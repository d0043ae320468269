/*
 * Plain serializable bean; startTime and endTime are text, and every field starts null.
 */
package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO Journey: one journey of a device on a day.
 */
public class Journey implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String did;
    private String day;
    private Integer number;
    private String startTime;
    private String endTime;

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

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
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


}
