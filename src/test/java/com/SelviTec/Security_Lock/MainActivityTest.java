/*
 * Installs three launcher apps under Robolectric with install times one day apart (Zebra oldest,
 * then Mango, then Apple) and drives MainActivity through its lists, search, sort dialog, usage
 * access check, settings button and back key. labels reads an adapter's displayed apps in order,
 * and tap clicks a row by its label in a given list. setUsageAccess sets the usage-stats app op
 * that hasUsageStatsPermission reads. Each start builds a new activity, which replaces the static
 * MainActivity.appListAdapter that the tests read.
 */
package com.SelviTec.Security_Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void installApps() {
        TestApps.installLauncherApp("Mango", "com.example.mango", TestApps.INSTALL_TIME);
        TestApps.installLauncherApp("Apple", "com.example.apple", TestApps.INSTALL_TIME + DAY);
        TestApps.installLauncherApp("Zebra", "com.example.zebra", TestApps.INSTALL_TIME - DAY);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> labels(AppListAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : adapter.displayedApps) {
            labels.add(app.label);
        }
        return labels;
    }

    private static void tap(MainActivity activity, int listId, String label) {
        ListView list = activity.findViewById(listId);
        // The row index comes from the displayed order, so the label must be on show in that list;
        // a hidden label gives -1 from indexOf.
        list.performItemClick(null, labels((AppListAdapter) list.getAdapter()).indexOf(label), 0);
    }

    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        // The mode is set for Process.myUid and this app's package, the same pair that
        // hasUsageStatsPermission passes to checkOpNoThrow.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), mode);
    }

    @Test
    public void listsTheLauncherAppsAndStartsTheLockServiceForALockedOne() {
        // Stored before start, so onCreate finds a checked app and starts the service; the row's
        // check box and the started service both reflect it.
        new AppLockDatabase(RuntimeEnvironment.getApplication()).insertApp("Apple", "com.example.apple");
        MainActivity activity = start();

        ListView list = activity.findViewById(R.id.main_list);
        assertEquals(3, list.getAdapter().getCount());
        int apple = labels(MainActivity.appListAdapter).indexOf("Apple");
        View row = list.getAdapter().getView(apple, null, list);
        assertEquals("com.example.apple", ((TextView) row.findViewById(R.id.list_app_package_name)).getText());
        assertTrue(((TextView) row.findViewById(R.id.list_app_date)).getText().toString().startsWith("2020-09-14"));
        assertTrue(((CheckBox) row.findViewById(R.id.list_app_check)).isChecked());
        row = list.getAdapter().getView(labels(MainActivity.appListAdapter).indexOf("Mango"), null, list);
        assertFalse(((CheckBox) row.findViewById(R.id.list_app_check)).isChecked());

        assertEquals(ServiceClass.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.lockServiceRunning);
    }

    @Test
    public void searchNarrowsTheListAndAnEmptySearchRestoresIt() {
        MainActivity activity = start();
        EditText search = activity.findViewById(R.id.main_search);
        // The search ignores case: "AN" matches "Mango" only, since neither "Apple" nor "Zebra"
        // contains "an".
        search.setText("AN");
        assertEquals(List.of("Mango"), labels(MainActivity.appListAdapter));
        search.setText("");
        // Clearing the search brings back all three apps.
        assertEquals(3, MainActivity.appListAdapter.getCount());
    }

    @Test
    public void sortChoiceOrdersTheListAndIsKeptForTheNextLoad() {
        MainActivity activity = start();
        activity.findViewById(R.id.main_sort).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_popup);
        options.performItemClick(null, 3, 0); // install date, newest first
        // Apple is a day newer than Mango and Zebra a day older, which gives this order.
        assertEquals(List.of("Apple", "Mango", "Zebra"), labels(MainActivity.appListAdapter));

        // A fresh activity shows the same order, so the sort choice is kept and applied on load,
        // not only to the open list.
        activity = start();
        assertEquals(List.of("Apple", "Mango", "Zebra"), labels(MainActivity.appListAdapter));

        // "Do not sort" reloads the list; a cleared search then shows each app once.
        activity.findViewById(R.id.main_sort).performClick();
        options = ShadowDialog.getLatestDialog().findViewById(R.id.list_popup);
        options.performItemClick(null, 4, 0);
        MainActivity.appListAdapter.filter("");
        assertEquals(3, MainActivity.appListAdapter.getCount());
    }

    @Test
    public void tapWithUsageAccessLocksAndASecondTapUnlocks() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = start();

        // With usage access allowed, the first tap stores the package, checks its row and starts
        // the service. The second tap removes it and, with nothing left locked, stops the service
        // and clears lockServiceRunning.
        tap(activity, R.id.main_list, "Mango");
        assertEquals(List.of("com.example.mango"), activity.lockDatabase.getPackageNames());
        View row = MainActivity.appListAdapter.getView(
                labels(MainActivity.appListAdapter).indexOf("Mango"), null, null);
        assertTrue(((CheckBox) row.findViewById(R.id.list_app_check)).isChecked());
        assertEquals(ServiceClass.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        tap(activity, R.id.main_list, "Mango");
        assertTrue(activity.lockDatabase.getPackageNames().isEmpty());
        assertNotNull(shadowOf(activity).getNextStoppedService());
        assertFalse(activity.lockServiceRunning);
    }

    @Test
    public void lockServiceFollowsTheLockedAppsThatTheSearchHides() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.main_search)).setText("Man");

        // Zebra, hidden in the main list, is locked from the secondary list.
        tap(activity, R.id.main_secondary_list, "Zebra");
        assertEquals(ServiceClass.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // Unlocking the only app on show leaves Zebra locked, so the service keeps running.
        tap(activity, R.id.main_list, "Mango");
        tap(activity, R.id.main_list, "Mango");
        assertNull(shadowOf(activity).getNextStoppedService());
        assertTrue(activity.lockServiceRunning);
    }

    @Test
    public void tapWithoutUsageAccessAsksForItAndStoresNothing() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = start();

        // Without usage access the tap stores nothing and shows the dialog from
        // requestUsageStatsPermission.
        tap(activity, R.id.main_list, "Mango");
        assertTrue(activity.lockDatabase.getPackageNames().isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work run before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is opened for a result with the usage access action.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void tapInTheSecondaryListShowsInTheMainList() {
        MainActivity activity = start();
        // The tap on the secondary list is followed by refreshLockState, so Zebra's entry in the
        // main adapter is marked too and is the only checked app.
        tap(activity, R.id.main_secondary_list, "Zebra");
        AppInfo zebra = MainActivity.appListAdapter.displayedApps.get(
                labels(MainActivity.appListAdapter).indexOf("Zebra"));
        assertTrue(zebra.locked);
        assertEquals(1, MainActivity.appListAdapter.countChecked());
    }

    @Test
    public void settingsButtonOpensSetting() {
        MainActivity activity = start();
        activity.findViewById(R.id.main_setting).performClick();
        assertEquals(Setting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoQuickBacksFinishTheMainScreen() {
        MainActivity activity = start();
        // The first Back only shows the finish toast; a second Back straight after finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.finish_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
