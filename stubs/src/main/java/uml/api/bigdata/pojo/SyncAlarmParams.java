package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service POJO SyncAlarmParams: group sync parameters (named by the alarm API; no caller).
 */
public class SyncAlarmParams implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
}
