/*
 * Polls the foreground app on each timer tick. For apps in the lock database, it either refreshes
 * the stored date or opens LockPasswordActivity. Detection depends on the Android version: recent
 * usage stats on N and later, a launchable-process listing from Lollipop, and the top running task
 * before that. It shares the service's activityManager, lockDatabase and lastPackage, and the
 * static ServiceClass.app, so all of these must be set before the timer starts.
 */
package com.SelviTec.Security_Lock;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TimerTask;
import java.util.TreeMap;

class ForegroundAppCheckTask extends TimerTask {
    final ServiceClass service;
    int checkCount = 0;
    int skipCount = 0;
    int pollFactor = 1;

    ForegroundAppCheckTask(ServiceClass service) {
        this.service = service;
    }

    @Override
    public void run() {
        List<ActivityManager.RunningTaskInfo> tasks = service.activityManager.getRunningTasks(1);
        List<String> list = new ArrayList<>();
        ArrayList<String> appList = service.lockDatabase.getPackageNames();
        // This is the fallback when no detection path finds an app; the package then goes through
        // the same checks as any other.
        String currentApp = "com.SelviTec.Security_Lock";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
            long end_time = System.currentTimeMillis();
            // Looks back 1,000,000 ms, about 16.7 minutes.
            long start_time = end_time - 1000000;

            List<UsageStats> usageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start_time, end_time);
            if (usageStats == null || usageStats.size() <= 0){
                // default value
            } else {
                // Keyed by last-used time, so lastKey gives the most recently used app; when two
                // entries share a time, the later one is kept.
                SortedMap<Long, UsageStats> treeMap = new TreeMap<>();
                for (UsageStats stats : usageStats)
                    treeMap.put(stats.getLastTimeUsed(), stats);

                if  (treeMap == null || treeMap.isEmpty()) {
                    // default value
                } else {
                    Long key = treeMap.lastKey();
                    currentApp  = treeMap.get(key).getPackageName();
                }
            }
        } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            List<SelviTecAppProcess> allApp = ProcessLister.listLaunchableProcesses(service.getApplicationContext());
            // found turns true for any foreground process once the locked list is non-empty,
            // whatever that process's package is.
            boolean found=false;
            boolean camera=false;
            for (int i=0; i<allApp.size(); i++) {
                if (allApp.get(i).getPackageName().equals("com.sec.android.app.camera")) {
                    camera=true;
                }

                if (allApp.get(i).foreground) {
                    for (int j=0;j<appList.size();j++) {
                        if (appList.get(j).equals("com.sec.android.app.camera")) {
                        }

                        // The last foreground process whose package is in the locked list wins.
                        if (allApp.get(i).getPackageName().equals(appList.get(j))) {
                            currentApp = allApp.get(i).getPackageName();
                        }
                        found=true;
                    }
                }
            }

            // If the camera package is running at all and a foreground process was seen, the
            // camera package replaces the choice made above.
            if (camera&&found) {
                currentApp ="com.sec.android.app.camera";
            }
        } else {
            currentApp = tasks.get(0).topActivity.getPackageName();
        }

        // When the foreground app has changed, the new app is checked once, expired unlocks are
        // aged out, and the new app becomes lastPackage.
        if (!currentApp.equals(service.lastPackage)){
            for (int i =0; i<appList.size();i++) {
                if (currentApp.equals(appList.get(i))) {
                    // When the database reports the package as locked, only its date is refreshed;
                    // otherwise the password screen opens with the package in the "Package" extra.
                    if (service.lockDatabase.isLocked(currentApp)) {
                        service.lockDatabase.updateLastDate(currentApp);
                    } else {
                        Intent i2 = new Intent(service.getApplicationContext(), LockPasswordActivity.class);
                        i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i2.putExtra("Package", currentApp);
                        i2.setPackage("com.SelviTec.Security_Lock");
                        service.startActivity(i2);
                    }
                }
            }

            service.lockDatabase.unlockExpired(ServiceClass.app.lockTimeout);
            service.lastPackage= currentApp;
        } else {
            // When the app is the same as on the last tick, Lollipop and later recheck it every
            // tick and may reopen the password screen; older versions only refresh the date.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean current = false;
                for (int i = 0; i < appList.size(); i++) {
                    if (currentApp.equals(appList.get(i))) {
                        if (service.lockDatabase.isLocked(currentApp)) {
                            service.lockDatabase.updateLastDate(currentApp);
                            current = true;
                        } else {
                            Intent i2 = new Intent(service.getApplicationContext(), LockPasswordActivity.class);
                            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            i2.putExtra("Package", currentApp);
                            i2.setPackage("com.SelviTec.Security_Lock");
                            service.startActivity(i2);
                            service.lockDatabase.unlockExpired(ServiceClass.app.lockTimeout);
                        }
                    }
                }

                // Expired unlocks are aged out on every tick that did not refresh the foreground
                // app's date.
                if (!current) {
                    service.lockDatabase.unlockExpired(ServiceClass.app.lockTimeout);
                }
            } else {
                for (int i =0; i<appList.size();i++) {
                    if (currentApp.equals(appList.get(i))) {
                        if (service.lockDatabase.isLocked(currentApp)) {
                            service.lockDatabase.updateLastDate(currentApp);
                        }
                    }
                }
            }
        }
    }
}
