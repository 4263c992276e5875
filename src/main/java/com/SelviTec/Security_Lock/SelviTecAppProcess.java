/*
 * Reads the process's cgroup file through getCgroup and rejects, with NotAppProcessException, any
 * process that lacks a "cpu" or a "cpuacct" controller. foreground is fixed at construction and
 * does not follow later changes.
 */
package com.SelviTec.Security_Lock;

import java.io.IOException;

/**
 * An app process in the Proc filesystem. An app process has the "cpuacct" and "cpu" control
 * groups; it is in the background while its "cpu" group is bg_non_interactive.
 */
public class SelviTecAppProcess extends SelviTecProcess {
    public final boolean foreground;

    public SelviTecAppProcess(int pid) throws IOException, NotAppProcessException {
        super(pid);
        ProtectUtilitiesCgroup cgroup = getCgroup();
        SelviTecControlGroup cpuacct = cgroup.findControlGroup("cpuacct");
        SelviTecControlGroup cpu = cgroup.findControlGroup("cpu");
        if (cpuacct == null || cpu == null) {
            throw new NotAppProcessException(pid);
        }
        foreground = !cpu.cgroupPath.endsWith("bg_non_interactive");
    }

    /**
     * The package name: the process name before any ':'.
     */
    public String getPackageName() {
        // For "com.example.bank:remote" this gives "com.example.bank"; a name with no ':' is
        // returned whole.
        return cmdline.split(":")[0];
    }
}
