package com.SelviTec.Security_Lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class TimeChoiceListener implements android.widget.AdapterView.OnItemClickListener {
final TimeChoiceDialog dialog;
 final Setting setting;
    TimeChoiceListener(TimeChoiceDialog dialog, Setting setting){
      this.dialog=dialog;
      this.setting=setting;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The list position is also the index for timeoutFromIndex, so option order must match
        // its table. Setting.app is the MyApp that the running lock service reads.
        Setting.app.lockTimeout = Setting.app.timeoutFromIndex(position);

        SharedPreferences settings = dialog.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // Stores the position, not the value. TimeChoiceDialog reads it back to pre-check the row.
        edit.putInt("Time", position);
        edit.commit();
        dialog.setting.refreshTimeoutText();
        dialog.dismiss();
    }

}
