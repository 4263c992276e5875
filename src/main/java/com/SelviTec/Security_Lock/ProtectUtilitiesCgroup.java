/*
 * Reads a process's cgroup file through SelviTecProcFile and parses each line into a
 * SelviTecControlGroup, then lets callers find the group that carries a given controller. It is
 * Parcelable: the base fields are written first and the list after, and the Parcel constructor
 * reads them back in the same order, so both sides must change together. forPid builds one from
 * the file system for a given pid.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parsed /proc/[pid]/cgroup. Each entry in controlGroups is a SelviTecControlGroup.
 */
public final class ProtectUtilitiesCgroup extends SelviTecProcFile {
    public static final Parcelable.Creator CREATOR = new GroupCreator();
    public final ArrayList<SelviTecControlGroup> controlGroups;

    private ProtectUtilitiesCgroup(String path) throws IOException {
        super(path);

        // Each line has the kernel's hierarchy-ID:controllers:path form. split drops trailing
        // empty strings, so a final newline adds no entry.
        String[] lines = content.split("\n");
        controlGroups = new ArrayList<>();
        for (String line : lines) {
            // Lines that fail to parse are skipped silently, so the list can be shorter than the
            // file.
            try {
                controlGroups.add(new SelviTecControlGroup(line));
            } catch (Exception e) {
            }
        }
    }

    private ProtectUtilitiesCgroup(Parcel in) {
        super(in);
        // Reads the list after the base fields, matching the order in writeToParcel.
        controlGroups = in.createTypedArrayList(SelviTecControlGroup.CREATOR);
    }

    public static ProtectUtilitiesCgroup forPid(int pid) throws IOException {
        return new ProtectUtilitiesCgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Returns the first group whose comma-separated controllers contain subSystem exactly, or
     * null. An empty controllers field never matches a non-empty name.
     */
    public SelviTecControlGroup findControlGroup(String subSystem) {
        for (SelviTecControlGroup cgroup : controlGroups) {
            // For a controllers field of "cpu,cpuacct", split gives "cpu" and "cpuacct", so
            // findControlGroup("cpu") and findControlGroup("cpuacct") both return this group,
            // while "cpuac" matches nothing.
            String[] systems = cgroup.controllers.split(",");
            for (String system : systems) {
                if (system.equals(subSystem)) {
                    return cgroup;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(controlGroups);
    }

    static final class GroupCreator implements Parcelable.Creator<ProtectUtilitiesCgroup> {
        @Override
        public ProtectUtilitiesCgroup createFromParcel(Parcel in) {
            return new ProtectUtilitiesCgroup(in);
        }

        @Override
        public ProtectUtilitiesCgroup[] newArray(int size) {
            return new ProtectUtilitiesCgroup[size];
        }
    }
}
