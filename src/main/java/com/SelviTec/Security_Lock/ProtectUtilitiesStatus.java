/*
 * Reads a process's /proc/[pid]/status text and looks up values by their "Key:" line prefix, with
 * the uid offered as a typed shortcut.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProtectUtilitiesStatus extends SelviTecProcFile {
    public static final Parcelable.Creator CREATOR = new ProcStatusCreator();

    private ProtectUtilitiesStatus(String path) throws IOException {
        super(path);
    }

    private ProtectUtilitiesStatus(Parcel in) {
        super(in);
    }

    public static ProtectUtilitiesStatus forPid(int pid) throws IOException {
        return new ProtectUtilitiesStatus(String.format("/proc/%d/status", pid));
    }

    public int getUid() {
        try {
            String uidLine = getStatusValue("Uid");
            // The Uid line holds the real, effective, saved and filesystem ids; only the first,
            // the real uid, is returned, so "10123 10123 10123 10123" gives 10123.
            return Integer.parseInt(uidLine.split("\\s+")[0]);
        } catch (Exception e) {
            // Any failure gives -1, including a missing Uid line that leaves uidLine null.
            return -1;
        }
    }

    /**
     * Returns the trimmed text after the first line that starts with the key and a colon, or null
     * when no line matches.
     */
    public String getStatusValue(String key) {
        String[] lines = content.split("\n");
        for (String line : lines) {
            if (line.startsWith(key + ":")) {
                return line.split(key + ":")[1].trim();
            }
        }
        return null;
    }

    static final class ProcStatusCreator implements Parcelable.Creator<ProtectUtilitiesStatus> {
        @Override
        public ProtectUtilitiesStatus createFromParcel(Parcel in) {
            return new ProtectUtilitiesStatus(in);
        }

        @Override
        public ProtectUtilitiesStatus[] newArray(int size) {
            return new ProtectUtilitiesStatus[size];
        }
    }
}
