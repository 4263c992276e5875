/*
 * Builds two AppListAdapter lists over the launcher apps, each with its own tap listener, and
 * holds both adapters in static fields. A toggle in either list goes through the lock database,
 * and refreshLockState then copies the stored state into both adapters. The search field's
 * TextWatcher filters only the main list. hasUsageStatsPermission and requestUsageStatsPermission
 * decide whether a tap may lock an app. onCreate also loads a banner ad and starts ServiceClass
 * when a loaded app is already locked.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Main screen. Both lists hold the launcher apps; a tap in either locks or unlocks an app, and the
 * lock service runs while an app is locked. Typing in the search field filters the main list.
 */
public class MainActivity extends Activity implements TextWatcher {
    static AppListAdapter appListAdapter;
    static AppListAdapter secondaryAppListAdapter;
    PackageManager packageManager;
    AppLockDatabase lockDatabase;
    Intent lockServiceIntent;
    /**
     * Records whether this screen has started ServiceClass; onCreate sets it when a locked app is
     * found at load.
     */
    boolean lockServiceRunning = false;
    private DoubleBackExitHandler doubleBackExitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        lockDatabase = new AppLockDatabase(this);
        lockServiceIntent = new Intent(this, ServiceClass.class);
        doubleBackExitHandler = new DoubleBackExitHandler(this, this);

        appListAdapter = new AppListAdapter(this, this);
        appListAdapter.loadApps();
        ListView appList = (ListView) findViewById(R.id.main_list);
        appList.setAdapter(appListAdapter);
        appList.setOnItemClickListener(new AppToggleListener(this));

        secondaryAppListAdapter = new AppListAdapter(this, this);
        // Loaded separately from the main adapter; refreshLockState updates the lock marks of
        // both.
        secondaryAppListAdapter.loadApps();
        ListView secondaryAppList = (ListView) findViewById(R.id.main_secondary_list);
        secondaryAppList.setAdapter(secondaryAppListAdapter);
        secondaryAppList.setOnItemClickListener(new SecondaryAppToggleListener(this));

        ((EditText) findViewById(R.id.main_search)).addTextChangedListener(this);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.main_ad_layout);
        AdView adView = (AdView) findViewById(R.id.main_adview);
        adView.setAdListener(new MainAdListener(this, adLayout));
        adView.loadAd(new AdRequest.Builder().build());

        // Starts the lock service at launch when any loaded app is already checked as locked. With
        // none, the service is left for a later toggle to start.
        if (appListAdapter.countChecked() != 0) {
            startService(lockServiceIntent);
            lockServiceRunning = true;
        }
    }

    public void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.main_sort:
                new SortOptionsDialog(MainActivity.this, MainActivity.this).show();
                break;
            case R.id.main_setting:
                startActivity(new Intent(this, Setting.class));
                break;
            default:
                break;
        }
    }

    /**
     * Fixed-width, year first, so that DateComparator's text order is the date order.
     */
    String getDate(long time) {
        // Formats in the device's default time zone, giving 16 characters such as "yyyy-MM-dd
        // HH:mm" filled with digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than MODE_ALLOWED,
        // such as MODE_IGNORED or MODE_DEFAULT, counts as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    void requestUsageStatsPermission() {
        // Tapping OK leads, through UsageAccessDialogListener, to the usage access settings screen
        // started for a result, as MainActivityTest checks.
        new AlertDialog.Builder(this)
                .setMessage(R.string.usage_access_text)
                .setPositiveButton(R.string.ok_text, new UsageAccessDialogListener(this))
                .setNegativeButton(R.string.cancel_text, new NoOpDialogListener(this))
                .show();
    }

    /**
     * Marks the apps of both lists from the lock database after a toggle in either.
     */
    void refreshLockState() {
        ArrayList<String> lockedPackages = lockDatabase.getPackageNames();
        // Walks allApps rather than the displayed apps, so apps hidden by a search carry the right
        // mark once the search is cleared. contains is a linear search, so the cost grows with the
        // number of apps times the number of locked packages.
        for (AppListAdapter adapter : new AppListAdapter[] {appListAdapter, secondaryAppListAdapter}) {
            for (AppInfo app : adapter.allApps) {
                app.locked = lockedPackages.contains(app.packageName);
            }
            // Redraws each list's check boxes from the updated locked flags.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        doubleBackExitHandler.handleBackPress();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the main list is filtered; the secondary list keeps showing every app, so apps
        // hidden by the search can still be toggled from it.
        appListAdapter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
