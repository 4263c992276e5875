/*
 * Robolectric tests of the password gate. Launching PasswordActivity without a saved password
 * forwards to LoginActivity and finishes. LoginActivity answers empty or mismatched entries with a
 * toast and starts nothing; matching entries open MainActivity and store the password. With a
 * password seeded, PasswordActivity opens MainActivity only for that password. Navigation is
 * checked by reading the class name of the next started intent.
 */
package com.SelviTec.Security_Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The view must be an EditText, or the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String started(Activity activity) {
        // Robolectric removes the intent from its queue as it returns it, so each call sees only
        // activities started since the previous call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, which the assertNull checks rely on.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartSetsAPasswordAndReachesTheMainScreen() {
        PasswordActivity launcher = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are still empty at this click.
        login.findViewById(R.id.login_ok).performClick();
        assertEquals(login.getString(R.string.empty_password_text), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, "1234");
        type(login, R.id.login_confirm, "1243");
        login.findViewById(R.id.login_ok).performClick();
        assertEquals(login.getString(R.string.mismatch_password_text), ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the mismatched attempt started anything.
        assertNull(started(login));

        type(login, R.id.login_confirm, "1234");
        login.findViewById(R.id.login_ok).performClick();
        assertEquals(MainActivity.class.getName(), started(login));
        // The value typed into both fields must be the one stored.
        assertEquals("1234", PasswordActivity.savedPassword(login));
    }

    @Test
    public void passwordScreenOpensTheMainScreenOnlyForTheRightPassword() {
        // A stored password makes PasswordActivity show its entry screen instead of forwarding to
        // LoginActivity.
        TestApps.savePassword("1234");
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(screen, R.id.password_edit, "4321");
        screen.findViewById(R.id.password_ok).performClick();
        assertEquals(screen.getString(R.string.wrong_password_text), ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
        // A wrong password leaves the screen open, so the user can retry.
        assertFalse(screen.isFinishing());

        type(screen, R.id.password_edit, "1234");
        screen.findViewById(R.id.password_ok).performClick();
        assertEquals(MainActivity.class.getName(), started(screen));
    }
}
