/*
 * Checked exception whose message names the pid, for example "The process 42 does not belong to an
 * app".
 */
package com.SelviTec.Security_Lock;

/**
 * Thrown by SelviTecAppProcess for a process that does not belong to an app.
 */
public class NotAppProcessException extends Exception {
    public NotAppProcessException(int pid) {
        super(String.format("The process %d does not belong to an app", pid));
    }
}
