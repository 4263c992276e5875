/*
 * Applies the choice made in the sort dialog to the main app list and saves it under "Sort", so
 * that loadApps repeats it next time. Positions 0 to 3 sort displayedApps in place, by label or by
 * install date text, ascending or reversed. Position 4 reloads the apps, which puts them back in
 * launcher order. In every case allApps is then rebuilt from displayedApps, so it takes the same
 * order.
 */
package com.SelviTec.Security_Lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;

class SortOptionClickListener implements AdapterView.OnItemClickListener {
     final SortOptionsDialog dialog;
    final MainActivity mainActivity;
        SortOptionClickListener(SortOptionsDialog dialog, MainActivity mainActivity ){
      this.dialog=dialog;
      this.mainActivity=mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        // allApps is emptied here and refilled from displayedApps at the end, so it ends up
        // holding exactly the rows shown when the option was tapped.
        MainActivity.appListAdapter.allApps.clear();
        if (position == 0) {   //sort by name ascending
            Collections.sort(MainActivity.appListAdapter.displayedApps, AppInfo.nameComparator);

        } else if (position == 1) {  //sort by name descending
            Collections.sort(MainActivity.appListAdapter.displayedApps, AppInfo.nameComparator);
            Collections.reverse(MainActivity.appListAdapter.displayedApps);

        } else if (position == 2) { //Sort by install date ascending
            // Sorts by the installDate text.
            Collections.sort(MainActivity.appListAdapter.displayedApps, AppInfo.dateComparator);

        } else if (position == 3) { //Sort by install date descending
            Collections.sort(MainActivity.appListAdapter.displayedApps, AppInfo.dateComparator);
            Collections.reverse(MainActivity.appListAdapter.displayedApps);

        }
        else if (position == 4) { //Do not sort
            // The choice is saved before loadApps runs because loadApps reads "Sort" and sorts
            // only for values 0 to 3. With 4 it keeps launcher order.
            SharedPreferences settings = dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = settings.edit();
            edit.putInt("Sort", position);
            edit.commit();
            MainActivity.appListAdapter.loadApps();
            // loadApps has refilled allApps, which is refilled again below: without this each app
            // would be listed twice.
            MainActivity.appListAdapter.allApps.clear();
            dialog.dismiss();

        }
        // Redraws the list in its new order before allApps is refilled.
        MainActivity.appListAdapter.notifyDataSetChanged();
        MainActivity.appListAdapter.allApps.addAll(MainActivity.appListAdapter.displayedApps);
        SharedPreferences settings = dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // commit writes synchronously, so the value is already stored when the dialog closes.
        edit.putInt("Sort", position);
        edit.commit();
        dialog.dismiss();


    }

}
