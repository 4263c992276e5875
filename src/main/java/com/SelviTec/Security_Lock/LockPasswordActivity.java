/*
 * Shows the name of the locked app named in the launch intent and checks the typed password
 * against PasswordActivity.savedPassword. A right password sets the package's lock state to true,
 * restamps it in AppLockDatabase and finishes; a wrong one only shows a toast and keeps the
 * screen. showApp runs from both onCreate and onNewIntent, so packageName always follows the
 * latest intent. The database opened in onCreate is closed in onDestroy.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lock screen that ForegroundAppCheckTask starts for a locked app in front, named by the extra
 * "Package". The password opens the app until the lock timeout has passed.
 */
public class LockPasswordActivity extends Activity {
    private AppLockDatabase lockDatabase;
    private String packageName;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lock_password);
        lockDatabase = new AppLockDatabase(this);
        passwordEdit = (EditText) findViewById(R.id.lock_password);
        // Runs after the database is opened, because showApp looks up the label in it.
        showApp(getIntent());

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.lock_ad_layout);
        AdView adView = (AdView) findViewById(R.id.lock_adview);
        adView.setAdListener(new LockPasswordAdListener(this, adLayout));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The task starts this screen with SINGLE_TOP, so another locked app can arrive here while it
     * is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showApp(intent);
    }

    private void showApp(Intent intent) {
        packageName = intent.getStringExtra("Package");
        ((TextView) findViewById(R.id.lock_app_name)).setText(lockDatabase.getAppName(packageName));
    }

    public void mOnClick(View v) {
        // savedPassword is read on every tap, so a password just changed in LoginActivity applies
        // at once. The comparison is exact and case-sensitive, and with no saved password
        // equals(null) is false, so every entry is rejected.
        if (passwordEdit.getText().toString().equals(PasswordActivity.savedPassword(this))) {
            // Open and freshly stamped, so the next check leaves the app in front and
            // unlockExpired waits for the timeout.
            lockDatabase.setLockState(packageName, true);
            lockDatabase.updateLastDate(packageName);
            finish();
        } else {
            Toast.makeText(this, R.string.wrong_password_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lockDatabase.close();
    }
}
