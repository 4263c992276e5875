/*
 * Handles a tap on a row of the main app list. The tap flips the app between locked and unlocked,
 * records the change in the lock database, and starts or stops the lock service to match. Locking
 * adds a database row and unlocking deletes every row of the package; then every displayed entry
 * of that package gets the new flag. On Android N and later this happens only once usage-stats
 * access is granted; otherwise the user is asked for it and nothing changes.
 */
package com.SelviTec.Security_Lock;

import android.view.View;
import android.widget.AdapterView;

class AppToggleListener implements android.widget.AdapterView.OnItemClickListener {
final MainActivity activity;
AppToggleListener(MainActivity activity){
    this.activity=activity;
}
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes displayedApps because the adapter reports that list's size. With a
            // search active, it is a position in the filtered list.
            AppInfo app = MainActivity.appListAdapter.displayedApps.get(position);
          if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

              if( activity.hasUsageStatsPermission()) {
                  // The tapped entry's in-memory flag decides whether this tap locks or unlocks.
                  if (app.locked==true) {
                      app.locked = false;
                      activity.lockDatabase.deleteApp(app.packageName);
                      // A package can have several launcher entries, so every shown entry of that
                      // package is updated. Entries hidden by the search are not reached by this
                      // loop.
                      for (int i = 0; i < MainActivity.appListAdapter.displayedApps.size(); i++) {
                          if (MainActivity.appListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                              MainActivity.appListAdapter.displayedApps.get(i).locked = false;
                          }
                      }
                  } else {
                      // Adding the row is what makes loadApps mark the package locked, since
                      // loadApps treats any stored row as locked. The row's own LockState starts
                      // at 0.
                      activity.lockDatabase.insertApp(app.label, app.packageName);
                      for (int i = 0; i < MainActivity.appListAdapter.displayedApps.size(); i++) {
                          if (MainActivity.appListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                              MainActivity.appListAdapter.displayedApps.get(i).locked = true;
                          }
                      }
                  }
                  // Redraws the rows so that the checkboxes show the new flags.
                  MainActivity.appListAdapter.notifyDataSetChanged();
                  activity.refreshLockState();

                  // Starts the lock service when the first app is selected and stops it when none
                  // remain. countChecked counts allApps, so apps hidden by the search count too.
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
              else{
                  // Nothing is toggled in this branch. The same tap has to be repeated once access
                  // is granted.
                  activity.requestUsageStatsPermission();
              }
          }
          else{
              // Below Android N the same toggle runs with no usage-stats check.
              if (app.locked==true) {
                  app.locked = false;
                  activity.lockDatabase.deleteApp(app.packageName);
                  for (int i = 0; i < MainActivity.appListAdapter.displayedApps.size(); i++) {
                      if (MainActivity.appListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                          MainActivity.appListAdapter.displayedApps.get(i).locked = false;
                      }
                  }
              } else {
                  activity.lockDatabase.insertApp(app.label, app.packageName);
                  for (int i = 0; i < MainActivity.appListAdapter.displayedApps.size(); i++) {
                      if (MainActivity.appListAdapter.displayedApps.get(i).packageName.equals(app.packageName)) {
                          MainActivity.appListAdapter.displayedApps.get(i).locked = true;
                      }
                  }
              }
              MainActivity.appListAdapter.notifyDataSetChanged();
              activity.refreshLockState();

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
    }
