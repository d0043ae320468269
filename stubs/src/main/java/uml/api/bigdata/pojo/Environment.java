package uml.api.bigdata.pojo;

/**
 * Stand-in for the big-data service's environment selector (the platform always asks for ENERGY).
 */
public enum Environment {
    ENERGY
}
