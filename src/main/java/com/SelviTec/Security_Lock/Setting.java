/*
 * Shows the settings screen and handles its buttons: lock timeout, run-at-boot toggle, password
 * change, rating, feedback, about, sharing and a store link. The timeout and run-at-boot values
 * live in the "MyPrefsFile" shared preferences under "Time" and "RunBoot"; the lock service reads
 * its timeout from the same file. Clicks arrive through mOnClick, which switches on the view id,
 * and the three info entries reuse RateDialog with different modes.
 */
package com.SelviTec.Security_Lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Setting extends Activity  {
    public static MyApp app;
    private Context context;
    public TextView timeoutText;
    private boolean runBootEnabled;
    private String lastText =null;
    private ImageView runBootCheck;

    /**
     * Display labels indexed by the stored "Time" value, the same index the service turns into a
     * timeout through timeoutFromIndex, so their order must match that index.
     */
    final String[] timeoutOptions = {"None", "30 seconds", "1 minute", "3 minutes", "5 minutes",
            "10 minutes", "20 minutes", "30 minutes", "1 hour"};


    /**
     * Reads the stored timeout index, 0 when unset, and shows its label; for example, a stored 2
     * shows "1 minute".
     */
    public void refreshTimeoutText()
    {
        SharedPreferences m_Pref = getApplicationContext().getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        int timeout = m_Pref.getInt("Time",0);
        timeoutText.setText(timeoutOptions[timeout]);

    }

    /**
     * Receives clicks from the settings views and dispatches them by view id; ids not listed do
     * nothing.
     */
    public void mOnClick(View v) {

        switch (v.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;
            case R.id.setting_star:
            {
                // Mode 1 asks for a rating, and its confirm button opens the app link.
                RateDialog m_rateDlg = new RateDialog(Setting.this, Setting.this, 1);
                m_rateDlg.setCanceledOnTouchOutside(false);
                m_rateDlg.show();
            }
                break;
            case R.id.setting_feedback:
            {
                // Mode 2 asks for feedback. Its confirm button opens a mail to the developer.
                RateDialog m_rateDlg = new RateDialog(Setting.this, Setting.this, 2);
                m_rateDlg.setCanceledOnTouchOutside(false);
                m_rateDlg.show();
            }
                break;
            case R.id.setting_about:
            {
                // Mode 3 shows the about text with one button.
                RateDialog m_rateDlg = new RateDialog(Setting.this, Setting.this, 3);
                m_rateDlg.setCanceledOnTouchOutside(false);
                m_rateDlg.show();
            }
                break;


            case R.id.setting_more_app:

                // Opens the link from resources with whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(getString(R.string.consolelink_text));
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;


            case R.id.setting_share:
                // Sends the share text followed by the app link, as plain text, through a chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);

                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getString(R.string.applink_text));
                sendIntent.setType("text/plain");

                startActivity(Intent.createChooser(sendIntent, "Share Auto call Recorder"));

                break;
            case R.id.r_layout_setting_run_boot:
                SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                // Flips the flag, updates the check image and stores the new value with commit,
                // which writes it before returning.
                if (runBootEnabled)
                {
                    runBootEnabled= false;
                    runBootCheck.setImageResource(R.drawable.btn_custom_check_off);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("RunBoot", false);
                    editor.commit();
                }else {

                    runBootEnabled = true;
                    runBootCheck.setImageResource(R.drawable.btn_custom_check_on);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("RunBoot", true);
                    editor.commit();
                }

                break;




            case R.id.setting_set_password:
                // Opens LoginActivity, clearing anything above an existing instance of it instead
                // of stacking a second one.
                Intent i2 = new Intent(getApplicationContext(), LoginActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i2);
                break;

            case R.id.setting_lock_timeout:
                // Opens the timeout chooser with this activity as its owner; touching outside the
                // dialog does not close it.
                TimeChoiceDialog m_timeDlg = new TimeChoiceDialog(Setting.this, Setting.this);
                m_timeDlg.setCanceledOnTouchOutside(false);
                m_timeDlg.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        app = (MyApp)getApplication();
        context=this;


        timeoutText = (TextView)findViewById(R.id.txt_setting_lock_timeout_text);
        refreshTimeoutText();
        runBootCheck = (ImageView)findViewById(R.id.setting_runboot_check);
        SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            // Run-at-boot counts as enabled when the key has never been written.
            runBootEnabled = pref.getBoolean("RunBoot",true);
        if (runBootEnabled) runBootCheck.setImageResource(R.drawable.btn_custom_check_on);
        else runBootCheck.setImageResource(R.drawable.btn_custom_check_off);



    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Returns false, so touches that reach the activity itself are not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
