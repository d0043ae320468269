package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO MajorAlarmParams: query and row of a major alarm (named by the alarm
 * API; no built caller uses its members).
 */
public class MajorAlarmParams implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
}
