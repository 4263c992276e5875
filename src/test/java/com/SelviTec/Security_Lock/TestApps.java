/*
 * Tests call these helpers to set up device state before starting an activity. installLauncherApp
 * registers an activity under a MAIN/LAUNCHER filter with a label and a first install time.
 * savePassword writes to the same preferences file and key the app reads. showInFront adds a daily
 * usage record whose timestamps grow with every call, so the latest call marks the app used last.
 */
package com.SelviTec.Security_Lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * Puts apps into Robolectric's package manager and usage stats, as a device would have them.
 */
final class TestApps {
    /** Noon of 2020-09-13 (UTC), the same day in any time zone. */
    static final long INSTALL_TIME = 1600000000000L;
    /**
     * Starts at class load and only grows, so each showInFront call is one second later than the
     * previous one.
     */
    private static long lastUsed = System.currentTimeMillis();

    static void installLauncherApp(String label, String packageName, long installTime) {
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is always packageName plus ".Main", so "a.b" gives "a.b.Main".
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The label is set as a plain non-localized string, so no string resource is needed.
        packageManager.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
        // Sets the install time on the package info the shadow holds for that package.
        packageManager.getInternalMutablePackageInfo(packageName).firstInstallTime = installTime;
    }

    static void savePassword(String password) {
        // commit writes synchronously, so the password can be read at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("Password", password).commit();
    }

    /** Makes packageName the app used last. */
    static void showInFront(String packageName) {
        // After the first call lastUsed is the load time plus 1000 ms, and the record spans the 60
        // seconds up to that moment.
        lastUsed += 1000;
        UsageStatsManager usageStats = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStats).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(lastUsed - 60000).setLastTimeStamp(lastUsed)
                        .setLastTimeUsed(lastUsed).build());
    }
}
