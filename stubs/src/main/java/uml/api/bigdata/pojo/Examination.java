package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO Examination: vehicle examination (no caller).
 */
public class Examination implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }


}
