/*
 * A checked exception for vehicle synchronisation failures, and each constructor passes its
 * arguments unchanged to Exception.
 */
package com.belnemex;

public class SynchroniseVehicleException extends Exception {

    public SynchroniseVehicleException() {

    }

    public SynchroniseVehicleException(String message) {
        super(message);
    }

    public SynchroniseVehicleException(String message, Throwable cause) {
        super(message, cause);
    }

    public SynchroniseVehicleException(Throwable cause) {
        super(cause);
    }

    /**
     * The two flags decide whether suppressed exceptions are recorded and whether a stack trace is
     * captured.
     */
    public SynchroniseVehicleException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
