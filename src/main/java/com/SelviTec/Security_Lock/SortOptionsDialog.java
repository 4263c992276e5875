/*
 * Builds an untitled popup that lists the five sort choices as single-choice rows, with the saved
 * "Sort" value preselected; when nothing is saved, this is 4, no sorting. A tap goes to
 * SortOptionClickListener, which applies and saves the choice and dismisses this dialog.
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

public class SortOptionsDialog extends Dialog implements View.OnClickListener {

    ListView lv;
    Context context;
    List items;
final MainActivity mainActivity;
    public SortOptionsDialog(MainActivity activity,  Context context) {
        super(context);
        mainActivity=activity;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup);
        // The order of this array must match the position numbers that SortOptionClickListener and
        // loadApps test: 0 is name ascending, 1 name descending, 2 date ascending, 3 date
        // descending and 4 no sorting.
        String[] sortOptions = new String[] {  activity.getString(R.string.by_name_asc),
                activity.getString(R.string.by_name_des),
                activity.getString(R.string.by_date_asc),
                activity.getString(R.string.by_date_des),
                activity.getString(R.string.do_not_sort)
        };

        items = new ArrayList();
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        int lastOption = settings.getInt("Sort", 4);


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,R.layout.custom_simple_list_item_single_choice, sortOptions);
        lv = (ListView) findViewById(R.id.list_popup);

        lv.setAdapter(adapter);
        lv.setDivider(new ColorDrawable(Color.WHITE));
        lv.setDividerHeight(1);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // setItemChecked shows the mark only because single-choice mode was set on the line above.
        lv.setItemChecked(lastOption, true);

        lv.setOnItemClickListener(new SortOptionClickListener(this, activity));
    }

    @Override
    public void onClick(View v) {
    }


}
