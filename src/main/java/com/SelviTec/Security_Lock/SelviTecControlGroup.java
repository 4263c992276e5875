/*
 * Holds one cgroup entry parsed from a "hierarchy:controllers:path" line. The entry can be
 * parceled and turned back into that line.
 */
package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SelviTecControlGroup implements Parcelable {
    public final int hierarchyId;
    public final String controllers;
    public final String cgroupPath;

    protected SelviTecControlGroup(String cgroupLine) {
        // For example, "4:memory:/apps" gives hierarchy 4, controllers "memory" and path "/apps";
        // a non-numeric first field throws NumberFormatException.
        String[] fields = cgroupLine.split(":");
        hierarchyId = Integer.parseInt(fields[0]);
        controllers = fields[1];
        cgroupPath = fields[2];
    }

    protected SelviTecControlGroup(Parcel in) {
        // Reads in the same order that writeToParcel writes: the int, then the two strings.
        hierarchyId = in.readInt();
        controllers = in.readString();
        cgroupPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Rebuilds the colon-separated form that the string constructor parses.
        return String.format("%d:%s:%s", hierarchyId, controllers, cgroupPath);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(hierarchyId);
        out.writeString(controllers);
        out.writeString(cgroupPath);
    }

    public static final Parcelable.Creator CREATOR = new ControlGroupCreator();

    static final class ControlGroupCreator implements Parcelable.Creator<SelviTecControlGroup> {
        @Override
        public SelviTecControlGroup createFromParcel(Parcel in) {
            return new SelviTecControlGroup(in);
        }

        @Override
        public SelviTecControlGroup[] newArray(int size) {
            return new SelviTecControlGroup[size];
        }
    }
}
