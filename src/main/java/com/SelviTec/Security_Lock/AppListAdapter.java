/*
 * Turns the device's launcher activities into AppInfo rows for a list view, marking as locked each
 * one whose package has a row in the lock database. loadApps builds the rows, leaves out this
 * app's own package, orders them by the saved "Sort" preference and then copies them into allApps.
 * filter narrows displayedApps by label, and getView draws whatever displayedApps holds. Both
 * lists hold the same AppInfo objects, so a locked flag changed through one list shows in the
 * other. Nothing is shown until loadApps has run once.
 */
package com.SelviTec.Security_Lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Backs the main app list. allApps holds every loaded app, and displayedApps the subset left by
 * filter; the view uses displayedApps and countChecked allApps.
 */
class AppListAdapter extends BaseAdapter {
  /**
   * Source of the PackageManager, the lock database and the date formatting that loadApps uses.
   */
  final MainActivity mainActivity;
    private Context context = null;
    /**
     * Launcher query result, fetched on the first loadApps call and reused by every later call, so
     * apps installed afterwards are not picked up by this adapter.
     */
    private List<ResolveInfo> launchers = null;
    ArrayList<AppInfo> displayedApps=new ArrayList<>();
    ArrayList<AppInfo> allApps=new ArrayList<>();
    public AppListAdapter(MainActivity activity , Context inContext) {
  mainActivity=activity;
        context = inContext;
    }

    /**
     * Counts loaded apps marked for locking, shown or hidden by the search. Duplicate entries of
     * one package count separately.
     */
    public int countChecked() {
        int c = 0;

        for (int i = 0; i < allApps.size(); i++) {

            if (allApps.get(i).locked==true) {
                c++;

            }
        }
        return c;
    }

    /**
     * Matching is a case-insensitive substring test on the label, so "cam" keeps both "Camera" and
     * "Webcam". An empty string restores every app in allApps order. charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        displayedApps.clear();
        if (charText.length() == 0) {
            displayedApps.addAll(allApps);
        } else {
            for (AppInfo app : allApps) {
                if (app.label.toLowerCase().contains(charText)) {
                    displayedApps.add(app);
                }
            }
        }
        // Without this the list view keeps drawing the rows it had before the filter.
        notifyDataSetChanged();
    }
    @SuppressLint("NewApi")
    public void loadApps() {
      // Only the first call asks the system; later calls rebuild the rows from the same
      // ResolveInfo list.
      if(launchers==null) {

          mainActivity.packageManager = mainActivity.getPackageManager();

          Intent startupIntent = new Intent(Intent.ACTION_MAIN, null);
          startupIntent.addCategory(Intent.CATEGORY_LAUNCHER);
          launchers = mainActivity.packageManager.queryIntentActivities(startupIntent, 0);

      }
          // Refreshes AppInfo.appSorter, if it is set, before the rows are rebuilt.
          if (AppInfo.appSorter != null) AppInfo.appSorter.refresh();

          if(displayedApps != null) {
              // Both lists are cleared so that a repeated call rebuilds the rows instead of
              // appending duplicates.
              displayedApps.clear();
          }
          if(allApps != null) {
              allApps.clear();
          }

        ArrayList<String> lockedPackages;
        // Holds the package name of every row in the lock table. An app is marked locked below if
        // its package appears here, whatever LockState that row holds.
        lockedPackages = mainActivity.lockDatabase.getPackageNames();
        int count = launchers.size();
          for (int i=0; i < count; i++) {
              ResolveInfo launchable = launchers.get(i);
              AppInfo app = new AppInfo();
              // Icon and label come from the launcher activity, so two launcher entries of one
              // package give two rows with different labels.
              app.icon = launchable.activityInfo.loadIcon(mainActivity.packageManager);
              app.label =launchable.loadLabel(mainActivity.packageManager).toString();
              app.packageName = launchable.activityInfo.packageName;

              // installDate receives the formatted date, which DateComparator sorts on.
              if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                  try {
                      // PackageInfo.firstInstallTime is the install time in milliseconds, which
                      // getDate turns into the text shown in the row.
                      PackageInfo pkgInfo = mainActivity.packageManager.getPackageInfo(launchable.activityInfo.packageName, 0);
                      app.installDate = mainActivity.getDate(pkgInfo.firstInstallTime);

                  } catch (PackageManager.NameNotFoundException e) {
                      // If the lookup fails, installDate stays unset and the app is still listed.
                      e.printStackTrace();
                  }
              } else {
                  // On Gingerbread and earlier, the last-modified time of the installed APK file
                  // is used as the install date.
                  ApplicationInfo appInfo = launchable.activityInfo.applicationInfo;
                  String file = appInfo.sourceDir;
                  long timestamp = new File(file).lastModified();
                  app.installDate = mainActivity.getDate(timestamp);
              }

              // Linear scan over the stored names. A package stored in several rows is still just
              // marked true.
              for(int it2=0; it2 <lockedPackages.size(); it2++) {

                  if(app.packageName.equals(lockedPackages.get(it2))  ) {

                      app.locked = true;
                  }
              }
                  // This app's own package is never listed, so it cannot be toggled from this
                  // list.
                  if(!app.packageName.equals("com.SelviTec.Security_Lock")) {
                      displayedApps.add(app);
                  }



          }

          SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
          // The default of 4 matches none of the branches below, so without a saved choice the
          // rows keep launcher query order. Values 0 to 3 are the positions of the options in
          // SortOptionsDialog.
          int lastOption = settings.getInt("Sort", 4);

          if (lastOption == 0) {   //sort by name  ascending
              Collections.sort(displayedApps, AppInfo.nameComparator);

          } else if (lastOption == 1) {  //sort by name  descending
              Collections.sort(displayedApps, AppInfo.nameComparator);
              // Descending order is the ascending sort reversed, so apps with equal labels come
              // out in reverse of their ascending order.
              Collections.reverse(displayedApps);

          } else if (lastOption == 2) { //Sort by date  ascending
              Collections.sort(displayedApps, AppInfo.dateComparator);

          } else if (lastOption == 3) { //Sort by date  descending
              Collections.sort(displayedApps, AppInfo.dateComparator);
              Collections.reverse(displayedApps);

          }
          // allApps is filled only after sorting, so it has the same order as displayedApps, and
          // filter results keep that order.
          allApps.addAll(displayedApps);



    }







    @Override
    public int getCount() {
        // The row count is the size of the filtered list, so the positions passed to getView and
        // to the click listeners index displayedApps.
        return displayedApps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }



    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder appHolder = null;
        // A row is inflated only when the list has no view to recycle. The holder stored as its
        // tag saves the findViewById lookups when the row is reused.
        if (convertView == null) {
            appHolder = new AppViewHolder(mainActivity);
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_app, parent, false);
            appHolder.icon    = (ImageView)convertView.findViewById(R.id.list_app_image);
            appHolder.name = (TextView)convertView.findViewById(R.id.list_app_name);
            appHolder.packageName   = (TextView)convertView.findViewById(R.id.list_app_package_name);
            appHolder.date  = (TextView)convertView.findViewById(R.id.list_app_date);
            appHolder.checkBox = (CheckBox)convertView.findViewById(R.id.list_app_check);


            convertView.setTag(appHolder);
        } else {

            appHolder = (AppViewHolder)convertView.getTag();
        }
        // Rows are refilled on every call, recycled or not, so each row shows the current state of
        // its AppInfo.
        AppInfo profile = displayedApps.get(position);

        if (profile.icon != null)
            appHolder.icon.setImageDrawable(profile.icon);
            appHolder.name.setText(profile.label);
            appHolder.packageName.setText(profile.packageName);
            appHolder.date.setText(profile.installDate);
            // The checkbox mirrors the locked flag set by loadApps and the toggle listeners.
            appHolder.checkBox.setChecked(profile.locked);

        return convertView;
    }



}
