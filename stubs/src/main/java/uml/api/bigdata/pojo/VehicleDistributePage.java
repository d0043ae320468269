package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO VehicleDistributePage: vehicle count per region ({name, count} rows), top regions first.
 */
public class VehicleDistributePage implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long total;
    private java.util.List<java.util.Map<String, Object>> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public java.util.List<java.util.Map<String, Object>> getRows() {
        return rows;
    }

    public void setRows(java.util.List<java.util.Map<String, Object>> rows) {
        this.rows = rows;
    }


}
