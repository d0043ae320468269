package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO Examination: vehicle examination (named by the alarm API; no caller).
 */
public class Examination implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
}
