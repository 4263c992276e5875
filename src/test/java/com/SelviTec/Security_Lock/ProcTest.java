/*
 * Robolectric tests of the process records. One test expects the lister to find no launchable
 * processes under the test application. The other builds a SelviTecProcess for the test JVM's own
 * pid and passes it, its stat and its cgroup through a Parcel, checking that each copy keeps the
 * original's fields.
 */
package com.SelviTec.Security_Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ProcTest {
    /**
     * Writing leaves the parcel's position at the end, so it is rewound to 0 before reading;
     * without that, createFromParcel would read past the written data. The raw Creator returns
     * Object, so callers cast.
     */
    private static Object roundTrip(Parcelable record, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void listsNoAppProcessesOnThisMachine() {
        assertTrue(ProcessLister.listLaunchableProcesses(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void processRecordsComeBackFromAParcel() throws IOException {
        // Uses the running JVM's pid, so the record describes a live process.
        SelviTecProcess process = new SelviTecProcess((int) ProcessHandle.current().pid());
        SelviTecProcess processCopy = (SelviTecProcess) roundTrip(process, SelviTecProcess.CREATOR);
        assertEquals(process.pid, processCopy.pid);
        assertEquals(process.cmdline, processCopy.cmdline);

        ProtectUtilitiesStat stat = process.getStat();
        ProtectUtilitiesStat statCopy = (ProtectUtilitiesStat) roundTrip(stat, ProtectUtilitiesStat.CREATOR);
        assertEquals(stat.getPath(), statCopy.getPath());
        assertEquals(stat.content, statCopy.content);
        // The process under test is the JVM itself, hence the name "java".
        assertEquals("java", statCopy.getProcessName());

        ProtectUtilitiesCgroup cgroup = process.getCgroup();
        ProtectUtilitiesCgroup cgroupCopy = (ProtectUtilitiesCgroup) roundTrip(cgroup, ProtectUtilitiesCgroup.CREATOR);
        assertEquals(cgroup.content, cgroupCopy.content);
        // The lists are compared through their toString text.
        assertEquals(cgroup.controlGroups.toString(), cgroupCopy.controlGroups.toString());
    }
}
