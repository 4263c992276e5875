/*
 * Keeps MainActivity behind the saved password and hands the first start, with no password yet, to
 * LoginActivity. savedPassword is also called by LockPasswordActivity, so both screens check
 * against the same stored value.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The launcher screen, also opened by the lock service's notification. With no password saved
 * yet it opens LoginActivity; else the right password opens MainActivity.
 */
public class PasswordActivity extends Activity {
    private EditText passwordEdit;

    /**
     * The saved password, kept in "MyPrefsFile" under "Password", or null before one is set.
     */
    static String savedPassword(Context context) {
        return context.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("Password", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so with no password the screen finishes without showing
        // its layout, and passwordEdit stays null.
        if (savedPassword(this) == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_password);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
    }

    public void mOnClick(View v) {
        // Finishing after starting MainActivity takes this screen off the back stack, so Back from
        // MainActivity does not return here.
        if (passwordEdit.getText().toString().equals(savedPassword(this))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, R.string.wrong_password_text, Toast.LENGTH_SHORT).show();
        }
    }
}
