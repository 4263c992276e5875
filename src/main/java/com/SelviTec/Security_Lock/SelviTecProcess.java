/*
 * Describes one process by pid, with its command line read from /proc. Its stat, status and cgroup
 * files are opened on request, and each getter reads its file anew. The object is parceled as the
 * command line, then the pid.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Represents a process in Proc filesystem
 */
public class SelviTecProcess implements Parcelable {
    public final int pid;
    public final String cmdline;

    public SelviTecProcess(int pid) throws IOException {
        this.pid = pid;
       cmdline = readCmdline(pid);

    }



    protected SelviTecProcess(Parcel in) {
        // Reads cmdline before pid, the order in which writeToParcel writes them.
        cmdline = in.readString();
        pid = in.readInt();

    }

    /**
     * Reads /proc/[pid]/cmdline. When that read fails, or the text is empty after trim, it falls
     * back to the name from /proc/[pid]/stat, which may itself throw IOException.
     */
    static String readCmdline(int pid) throws IOException {
        String cmdline;
        try {
            // trim strips characters up to U+0020, so it also removes the trailing NUL that ends
            // the argument list; NULs between arguments stay.
            cmdline = SelviTecProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
            cmdline = null;
        }

        // default to name in /proc/[pid]/stat
        if (TextUtils.isEmpty(cmdline)) {
            cmdline = ProtectUtilitiesStat.forPid(pid).getProcessName();
        }

        return cmdline;
    }

    /**
     * Get cgroup for process
     */
    public ProtectUtilitiesCgroup getCgroup() throws IOException {
        return ProtectUtilitiesCgroup.forPid(pid);
    }

    /**
     * Get stat for process
     */
    public ProtectUtilitiesStat getStat() throws IOException {
        return ProtectUtilitiesStat.forPid(pid);
    }

    /**
     * Get status for process
     */
    public ProtectUtilitiesStatus getStatus() throws IOException {
        return ProtectUtilitiesStatus.forPid(pid);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cmdline);
        out.writeInt(pid);

    }

    public static final Parcelable.Creator CREATOR = new ProcessCreator();

    static final class ProcessCreator implements Parcelable.Creator<SelviTecProcess> {
        @Override
        public SelviTecProcess createFromParcel(Parcel in) {
            return new SelviTecProcess(in);
        }

        @Override
        public SelviTecProcess[] newArray(int size) {
            return new SelviTecProcess[size];
        }
    }
}
