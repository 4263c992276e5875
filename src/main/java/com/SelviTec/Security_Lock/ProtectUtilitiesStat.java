/*
 * Reads a process's /proc/[pid]/stat once and splits it on whitespace, so values can be looked up
 * by position. In a Parcel, the split fields follow the parent's path and content.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProtectUtilitiesStat extends SelviTecProcFile {
    public static final Parcelable.Creator CREATOR = new ProcStatCreator();
    private final String[] fields;

    private ProtectUtilitiesStat(String path) throws IOException {
        super(path);
        fields = content.split("\\s+");
    }

    private ProtectUtilitiesStat(Parcel in) {
        super(in);
        // Reads the fields after the parent has read the path and content, matching the order
        // writeToParcel uses.
        fields = in.createStringArray();
    }

    public static ProtectUtilitiesStat forPid(int pid) throws IOException {
        return new ProtectUtilitiesStat(String.format("/proc/%d/stat", pid));
    }

    public String getProcessName() {
        // Field 1 is the command name in parentheses, which are removed, so "(zygote)" becomes
        // "zygote".
        return fields[1].replace("(", "").replace(")", "");
    }

    public int getRtPriority() {
        // Zero-based index 40 is field 41 of the stat line, the real-time scheduling priority.
        return Integer.parseInt(fields[40]);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(fields);
    }

    static final class ProcStatCreator implements Parcelable.Creator<ProtectUtilitiesStat> {
        @Override
        public ProtectUtilitiesStat createFromParcel(Parcel in) {
            return new ProtectUtilitiesStat(in);
        }

        @Override
        public ProtectUtilitiesStat[] newArray(int size) {
            return new ProtectUtilitiesStat[size];
        }
    }
}
