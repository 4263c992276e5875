/*
 * Runs the app-lock check as a foreground service with an ongoing notification. Each start command
 * reloads the lock timeout from preferences into the shared MyApp. Only the first start opens the
 * lock database and schedules ForegroundAppCheckTask every second on a Timer. That task reads
 * activityManager, lockDatabase, lastPackage and the static app from this class.
 */
package com.SelviTec.Security_Lock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.View;

import java.util.Timer;

public class ServiceClass extends Service {

    ActivityManager activityManager =null;
    public static MyApp app;
    /**
     * Package seen on the previous check tick; it starts empty, so the first detected app counts
     * as a change.
     */
    String lastPackage ="";
    AppLockDatabase lockDatabase =null;
    private int m_nStartId;
    private Notification notification;
    Timer timer;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lockDatabase != null) lockDatabase.close();

        // Stops the polling task, which would otherwise keep using lockDatabase.
        timer.cancel();
    }

    @Override
    public void onStart(Intent intent, int startid) {

        super.onStart(intent, startid);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = (MyApp)getApplication();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Stored index of the chosen timeout, 0 when unset. timeoutFromIndex converts it into the
        // value that the check task passes to unlockExpired.
        int timeout = pref.getInt("Time",0);
        app.lockTimeout = app.timeoutFromIndex(timeout);


        m_nStartId = startId;

        notification = new Notification(R.drawable.icon_applock, getText(R.string.app_name),
                System.currentTimeMillis());
        Intent notificationIntent = new Intent(this, PasswordActivity.class);
        // Tapping the notification opens PasswordActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Notification notificationbuilder = new Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setContentTitle(getText(R.string.app_name))
                .setSmallIcon(R.drawable.icon_applock)
                .setOngoing(true)
                .build();
        // Uses the start id as the notification id and keeps the service in the foreground.
        startForeground(startId, notificationbuilder);

        // A later start command keeps the check and database that are already running.
        if (timer == null) {
            lockDatabase = new AppLockDatabase(this);
            activityManager = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            timer = new Timer();
            // The first run starts at once and repeats every 1000 ms at a fixed rate on the
            // timer's own thread.
            timer.scheduleAtFixedRate(new ForegroundAppCheckTask(this), 0, 1000);
        }
        // Lets the system recreate the service after it is killed, without a guarantee that
        // onStartCommand is called again.
        return START_STICKY_COMPATIBILITY;

    }
    private View.OnClickListener clickListener = new ToastClickListener(this);

}
