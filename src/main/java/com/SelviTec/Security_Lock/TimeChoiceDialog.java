/*
 * Builds an untitled popup that lists the lock timeout choices from Setting.timeoutOptions,
 * preselecting the saved "Time" index, or 0 when none is saved. A tap goes to TimeChoiceListener,
 * which turns the index into a timeout, saves it and closes the dialog.
 */
package com.SelviTec.Security_Lock;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TimeChoiceDialog extends Dialog implements android.view.View.OnClickListener {

    ListView lv;
    Context context;
    List items;
final Setting setting;
    public TimeChoiceDialog(Setting activity, Context context) {
        super(context);
       setting=activity;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup);

        items = new ArrayList();
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // The saved index is used directly as a list position, so it must stay within the length
        // of timeoutOptions.
        int lastOption = settings.getInt("Time", 0);


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.custom_simple_list_item_single_choice, setting.timeoutOptions);
        lv = (ListView) findViewById(R.id.list_popup);

        lv.setAdapter(adapter);
        lv.setDivider(new ColorDrawable(Color.WHITE));
        lv.setDividerHeight(1);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The mark is shown only because single-choice mode is set just above.
        lv.setItemChecked(lastOption, true);

        lv.setOnItemClickListener(new TimeChoiceListener(this,  activity));
    }

    @Override
    public void onClick(View v) {
    }


}
