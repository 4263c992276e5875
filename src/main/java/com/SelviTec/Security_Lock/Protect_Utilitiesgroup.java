package com.SelviTec.Security_Lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parsed /proc/[pid]/cgroup. Each entry in controlGroups is a SelviTecControlGroup.
 */
public final class Protect_Utilitiesgroup extends SelviTecProcFile {
    public static final Parcelable.Creator CREATOR = new GroupCreator();
    public final ArrayList controlGroups;

    private Protect_Utilitiesgroup(String path) throws IOException {
        super(path);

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

    private Protect_Utilitiesgroup(Parcel in) {
        super(in);
        // Reads the list after the base fields, matching the order in writeToParcel.
        controlGroups = in.createTypedArrayList(SelviTecControlGroup.CREATOR);
    }

    public static Protect_Utilitiesgroup forPid(int pid) throws IOException {
        return new Protect_Utilitiesgroup(String.format("/proc/%d/cgroup", pid));
    }

    /**
     * Returns the first group whose comma-separated controllers contain subSystem exactly, or
     * null. An empty controllers field never matches a non-empty name.
     */
    public SelviTecControlGroup findControlGroup(String subSystem) {
        for (SelviTecControlGroup cgroup : (ArrayList<SelviTecControlGroup>) controlGroups) {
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

    static final class GroupCreator implements Parcelable.Creator<Protect_Utilitiesgroup> {
        @Override
        public Protect_Utilitiesgroup createFromParcel(Parcel in) {
            return new Protect_Utilitiesgroup(in);
        }

        @Override
        public Protect_Utilitiesgroup[] newArray(int size) {
            return new Protect_Utilitiesgroup[size];
        }
    }
}
