/*
 * Drives ForegroundAppCheckTask, LockPasswordActivity, ServiceClass and BootReceiver under
 * Robolectric against one application-wide AppLockDatabase. setUpService fills the service's
 * fields by hand and inserts "com.example.bank", so each test starts with that package locked and
 * a 60-second timeout. startedLockScreen pops the next started activity and, when there is one,
 * checks that it is the lock screen. The service tests run the real Timer thread and wait, with a
 * bounded poll, for its first check before destroying the service.
 */
package com.SelviTec.Security_Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Rows inserted through this instance are what the task and the lock screen read, as the
     * assertions show.
     */
    private final AppLockDatabase lockDatabase = new AppLockDatabase(application);
    private ServiceClass service;
    private ForegroundAppCheckTask task;

    /** The lock service as onStartCommand sets it up, without its Timer. */
    @Before
    public void setUpService() {
        service = Robolectric.buildService(ServiceClass.class).create().get();
        // The task reads the timeout through this static field, so 60 seconds is the value in
        // force unless a test sets another.
        ServiceClass.app = (MyApp) application;
        ServiceClass.app.lockTimeout = 60;
        service.lockDatabase = new AppLockDatabase(service);
        service.activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        task = new ForegroundAppCheckTask(service);
        lockDatabase.insertApp("Bank", "com.example.bank");
    }

    private Intent startedLockScreen() {
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after it.
        Intent intent = shadowOf(application).getNextStartedActivity();
        if (intent != null) {
            assertEquals(LockPasswordActivity.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    @Test
    public void lockedAppInFrontAsksForThePasswordThatOpensIt() {
        TestApps.savePassword("1234");
        TestApps.showInFront("com.example.bank");
        task.run();
        Intent intent = startedLockScreen();
        assertEquals("com.example.bank", intent.getStringExtra("Package"));

        // The intent the task fired is replayed into a real LockPasswordActivity, so the label
        // lookup and the password check run through its own code.
        LockPasswordActivity screen = Robolectric.buildActivity(LockPasswordActivity.class, intent).setup().get();
        assertEquals("Bank", ((TextView) screen.findViewById(R.id.lock_app_name)).getText());
        EditText password = screen.findViewById(R.id.lock_password);
        password.setText("4321");
        // A wrong password shows the wrong-password toast and keeps the screen open; the right one
        // finishes it.
        screen.findViewById(R.id.lock_ok).performClick();
        assertEquals(screen.getString(R.string.wrong_password_text), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        password.setText("1234");
        screen.findViewById(R.id.lock_ok).performClick();
        assertTrue(screen.isFinishing());

        // After the unlock, the same app in front starts no lock screen, because its state is now
        // true and freshly stamped.
        task.run();
        assertNull(startedLockScreen());
        // Stamped now: a minute's timeout leaves it open.
        lockDatabase.unlockExpired(60);
        // isLocked returning true here reports the state set by setLockState(..., true), which
        // these tests call open.
        assertTrue(lockDatabase.isLocked("com.example.bank"));
    }

    @Test
    public void openAppLocksAgainOnceTheTimeoutHasPassed() {
        // Open, last stamped seven days ago by insertApp.
        lockDatabase.setLockState("com.example.bank", true);
        ServiceClass.app.lockTimeout = 3600;
        TestApps.showInFront("com.example.other");
        task.run();
        // Seven days, 604800 seconds, exceed the 3600-second timeout, so the run with another app
        // in front sets the state back and isLocked turns false. The next run with the bank app in
        // front then starts the lock screen.
        assertFalse(lockDatabase.isLocked("com.example.bank"));
        TestApps.showInFront("com.example.bank");
        task.run();
        assertEquals("com.example.bank", startedLockScreen().getStringExtra("Package"));
    }

    @Test
    public void startCommandShowsANotificationThatOpensThePasswordScreen() throws InterruptedException {
        // Index 4 in "Time" maps through MyApp.timeoutFromIndex to 300 seconds, which the last
        // assertion expects in lockTimeout after startCommand.
        application.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("Time", 4).commit();
        ServiceController<ServiceClass> controller =
                Robolectric.buildService(ServiceClass.class).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The Timer's first check, with nothing in front, ends on this app's own package; it
        // finishes before onDestroy closes its database.
        for (int i = 0; i < 100 && controller.get().lastPackage.isEmpty(); i++) {
            Thread.sleep(50);
        }
        controller.destroy();
        assertEquals("com.SelviTec.Security_Lock", controller.get().lastPackage);
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(300, ServiceClass.app.lockTimeout);
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        // java.util.Timer names its threads "Timer-" plus a number, so this set holds every live
        // Timer thread in the JVM, including any left by other tests.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) threads.add(thread);
        }
        return threads;
    }

    @Test
    public void aSecondStartCommandKeepsTheOneRunningCheck() throws InterruptedException {
        ServiceController<ServiceClass> controller =
                Robolectric.buildService(ServiceClass.class).create().startCommand(0, 1);
        Set<Thread> running = timerThreads();
        controller.startCommand(0, 2);
        Set<Thread> added = timerThreads();
        // Threads that already existed are removed, so anything left was created by the second
        // startCommand. An empty set means no second Timer was started.
        added.removeAll(running);
        assertTrue(added.isEmpty());
        // The poll lets the first check finish before destroy closes the database.
        for (int i = 0; i < 100 && controller.get().lastPackage.isEmpty(); i++) {
            Thread.sleep(50);
        }
        controller.destroy();
    }

    @Test
    public void bootStartsTheLockServiceOnlyWithRunBootOnAndAnAppLocked() {
        // With no package stored, a boot broadcast must start nothing even though RunBoot defaults
        // to on.
        lockDatabase.deleteApp("com.example.bank");
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, which Robolectric runs only when idled, so
        // onReceive has run once this line returns.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedService());

        lockDatabase.insertApp("Bank", "com.example.bank");
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceClass.class.getName(),
                shadowOf(application).getNextStartedService().getComponent().getClassName());

        // Switched off in Setting.
        Robolectric.buildActivity(Setting.class).setup().get()
                .findViewById(R.id.r_layout_setting_run_boot).performClick();
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedService());
    }
}
