/*
 * Takes a new password from two fields and saves it to "MyPrefsFile" under "Password" only when it
 * is non-empty and both fields match. Each failure shows its own toast and keeps the screen open.
 * On success it returns to MainActivity and finishes.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets a new password, typed twice, at the first start and from Setting. It is saved where
 * PasswordActivity.savedPassword reads it.
 */
public class LoginActivity extends Activity {
    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        confirmEdit = (EditText) findViewById(R.id.login_confirm);
    }

    public void mOnClick(View v) {
        String password = passwordEdit.getText().toString();
        // Only the first field is checked for emptiness; an empty confirm field then fails the
        // equality check instead.
        if (password.length() == 0) {
            Toast.makeText(this, R.string.empty_password_text, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmEdit.getText().toString())) {
            Toast.makeText(this, R.string.mismatch_password_text, Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
            editor.putString("Password", password);
            // commit writes synchronously, so the password is stored before MainActivity or any
            // password screen reads it again.
            editor.commit();
            Intent intent = new Intent(this, MainActivity.class);
            // Back on the MainActivity below Setting when the password was changed from there.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
