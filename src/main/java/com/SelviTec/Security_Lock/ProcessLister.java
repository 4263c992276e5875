/*
 * Finds running app processes by scanning /proc. Each directory whose name parses as a number is
 * read as a process ID. A process is kept if it is in the foreground, its command line has no ":"
 * and its package has a launch intent. Non-app processes and read errors are skipped, so the list
 * can be empty. The log helpers print only when debugEnabled is true, and it starts as false.
 */
package com.SelviTec.Security_Lock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessLister {
    private static boolean debugEnabled = false;

    public static List<SelviTecAppProcess> listLaunchableProcesses(Context context) {
        List<SelviTecAppProcess> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        PackageManager packageManager = context.getPackageManager();

        for (File file : files) {
            if (file.isDirectory()) {
                int pid;

                try {
                    // Non-numeric entries such as "self" are not processes and are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }

                try {
                    SelviTecAppProcess appProcess = new SelviTecAppProcess(pid);
                    // On Android a ":" in the command line marks a separate process named
                    // package:suffix, so only each app's main process passes this test.
                    if (appProcess.foreground && !appProcess.cmdline.contains(":")) {
                        if (packageManager.getLaunchIntentForPackage(appProcess.getPackageName()) != null) {
                            processes.add(appProcess);
                        }
                    }
                } catch (NotAppProcessException ignored) {

                } catch (IOException e) {
                    logDebugError(e, "Error reading from /proc/%d.", pid);
                }
            }
        }
        return processes;
    }

    public static void logDebug(String s, Object... arg) {
        if (debugEnabled) {
            // String.format is skipped when no arguments are given, so a message containing a
            // literal "%" is logged as written.
            Log.d("AndroidProcesses", arg.length != 0 ? String.format(s, arg) : s);
        }
    }

    public static void logDebugError(Throwable tr, String s, Object... arg) {
        if (debugEnabled) {
            Log.d("AndroidProcesses", arg.length != 0 ? String.format(s, arg) : s, tr);
        }
    }
}
