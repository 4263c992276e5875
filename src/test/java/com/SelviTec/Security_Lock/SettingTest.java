/*
 * Robolectric tests of the Setting screen. A timeout choice must show its label, set
 * MyApp.lockTimeout and be stored in the preferences. The rate and feedback dialogs must send a
 * view intent and a mailto intent, while the about dialog only closes. A helper opens a row's
 * dialog, taps a button, drains the main looper and checks that the dialog closed.
 */
package com.SelviTec.Security_Lock;

import android.content.Context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own started Setting.
     */
    private final Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

    /** Opens the dialog of a settings row and taps one of its buttons. */
    private Dialog tapInDialog(int rowId, int buttonId) {
        setting.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        // Runs pending main-looper work, so anything the button posted has run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void timeoutChoiceShowsInSettingAndReachesTheLockService() {
        setting.findViewById(R.id.setting_lock_timeout).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_popup);
        // Row 2 is the one the test expects to read "1 minute".
        options.performItemClick(null, 2, 0);
        assertEquals("1 minute", ((TextView) setting.findViewById(R.id.txt_setting_lock_timeout_text)).getText());
        // Row 2 becomes 60 seconds on the application object.
        assertEquals(60, ((MyApp) setting.getApplication()).lockTimeout);
        // The preference stores the row index 2, not 60 seconds; the default 0 makes the check
        // fail if nothing was saved.
        assertEquals(2, setting.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("Time", 0));
    }

    @Test
    public void rateFeedbackAndAboutDialogsSendTheirIntents() {
        tapInDialog(R.id.setting_star, R.id.dlg_anybutton);
        // The rate dialog's extra button opens the app link.
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(setting.getString(R.string.applink_text), rate.getDataString());

        tapInDialog(R.id.setting_feedback, R.id.dlg_anybutton);
        Intent feedback = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());

        // The about dialog hides the extra button and labels its OK button as close.
        Dialog about = tapInDialog(R.id.setting_about, R.id.dlg_okbutton);
        assertEquals(View.GONE, about.findViewById(R.id.dlg_anybutton).getVisibility());
        assertEquals(setting.getString(R.string.close_text),
                ((Button) about.findViewById(R.id.dlg_okbutton)).getText());
        // Closing the about dialog starts nothing, and the earlier intents were already taken off
        // the queue.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
