/*
 * Makes the back button exit only on a second press. The first press shows a toast and records the
 * time. A press within 2000 ms of it finishes the host activity and cancels the toast.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.widget.Toast;

public class DoubleBackExitHandler {
    final MainActivity mainActivity;
    private Toast toast;
    private long lastBackPress;
    private Activity hostActivity;

    public DoubleBackExitHandler(MainActivity activity,Activity activ) {
        mainActivity=activity;
        lastBackPress = 0;
        hostActivity=activ;
    }

    private void showExitToast() {
        toast = Toast.makeText(hostActivity, mainActivity.getString(R.string.finish_text), Toast.LENGTH_SHORT);
        toast.show();
    }

    public void handleBackPress() {
        // lastBackPress starts at 0, so the first press always takes this branch and the toast
        // exists before the other branch uses it.
        if (System.currentTimeMillis() > lastBackPress + 2000) {
            lastBackPress = System.currentTimeMillis();
            showExitToast();
        } else if (System.currentTimeMillis() <= lastBackPress + 2000) {
            hostActivity.finish();
            toast.cancel();
        }
    }
}
