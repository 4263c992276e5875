/*
 * On a broadcast, starts ServiceClass only when the "RunBoot" preference in "MyPrefsFile" is on
 * and the lock database holds at least one package; otherwise onReceive returns and nothing
 * starts.
 */
package com.SelviTec.Security_Lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the lock service at boot when "RunBoot" is on, as Setting keeps it, and an app is locked.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // RunBoot defaults to true, as in Setting.
        if (!context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("RunBoot", true)) {
            return;
        }
        AppLockDatabase lockDatabase = new AppLockDatabase(context);
        // The list is read once, and the database is closed before the service starts, so no
        // handle stays open after onReceive returns.
        boolean anyLocked = !lockDatabase.getPackageNames().isEmpty();
        lockDatabase.close();
        if (anyLocked) {
            context.startService(new Intent(context, ServiceClass.class));
        }
    }
}
