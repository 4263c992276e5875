/*
 * Handles a tap on a row of the secondary app list, with no usage-stats check. The tap flips the
 * app's locked flag, adds or deletes its database row, updates every displayed entry of the same
 * package, and then starts or stops the lock service.
 */
package com.SelviTec.Security_Lock;

import android.view.View;
import android.widget.AdapterView;

class SecondaryAppToggleListener implements android.widget.AdapterView.OnItemClickListener {
    final MainActivity activity;
    SecondaryAppToggleListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the secondary adapter's displayedApps, the list that adapter reports to
        // its view.
        AppInfo app = MainActivity.secondaryAppListAdapter.displayedApps.get(position);
        if (app.locked==true) {
            app.locked = false;
            // deleteApp removes every row for the package, so all its launcher entries count as
            // unlocked afterwards.
            activity.lockDatabase.deleteApp(app.packageName);
            for (int i = 0; i < MainActivity.secondaryAppListAdapter.displayedApps.size(); i++) {
                if (MainActivity.secondaryAppListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                    MainActivity.secondaryAppListAdapter.displayedApps.get(i).locked = false;
                }
            }
        } else {
            // Adding a row is what makes loadApps mark the package locked. The row's stored
            // LockState starts at 0.
            activity.lockDatabase.insertApp(app.label,  app.packageName);
            for (int i = 0; i < MainActivity.secondaryAppListAdapter.displayedApps.size(); i++) {
                if (MainActivity.secondaryAppListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                    MainActivity.secondaryAppListAdapter.displayedApps.get(i).locked = true;
                }
            }
        }
        // Only the secondary list is redrawn here.
        MainActivity.secondaryAppListAdapter.notifyDataSetChanged();
        activity.refreshLockState();

        // The start and stop decision uses appListAdapter.countChecked, the main list's count, not
        // this list's; refreshLockState has just marked both lists from the database.
        if (!activity.lockServiceRunning) {
            if (MainActivity.appListAdapter.countChecked() != 0) {
                activity.startService(activity.lockServiceIntent);
                activity.lockServiceRunning = true;
            }
        } else {
            if (MainActivity.appListAdapter.countChecked() == 0) {
                activity.stopService(activity.lockServiceIntent);
                activity.lockServiceRunning = false;
            }
        }
    }
}
