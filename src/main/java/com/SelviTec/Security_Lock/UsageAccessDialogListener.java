/*
 * Opens the system Usage Access settings screen when its dialog button is pressed. The screen is
 * started for a result with request code 100, the value the activity's result callback receives
 * when the user comes back.
 */
package com.SelviTec.Security_Lock;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class UsageAccessDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UsageAccessDialogListener(MainActivity mainActivity ){
        activity=mainActivity;
    }
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activity.startActivityForResult(intent, 100);
        }
    }
