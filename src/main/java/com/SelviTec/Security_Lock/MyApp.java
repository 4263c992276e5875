/*
 * Holds the lock timeout, shared through the application object, and maps a stored timeout index
 * to seconds.
 */
package com.SelviTec.Security_Lock;

import android.app.Application;

/**
 * The application. lockTimeout is the lock timeout in seconds that the lock service passes to
 * AppLockDatabase.unlockExpired.
 */
public class MyApp extends Application {
    /**
     * Seconds for each stored "Time" index, in the order of Setting.timeoutOptions.
     */
    private static final int[] TIMEOUT_SECONDS = {0, 30, 60, 180, 300, 600, 1200, 1800, 3600};

    public int lockTimeout = 0;

    public int timeoutFromIndex(int index) {
        // Index 4 gives 300 seconds, five minutes. An index outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        return TIMEOUT_SECONDS[index];
    }
}
