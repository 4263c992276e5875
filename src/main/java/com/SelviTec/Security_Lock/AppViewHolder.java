/*
 * Holds the child views of one list row so that AppListAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package com.SelviTec.Security_Lock;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
final MainActivity mainActivity;


    AppViewHolder( MainActivity mainActivity)
    {this.mainActivity=mainActivity;}


        public TextView name;
        public TextView packageName;
        public TextView date;
        public ImageView icon;
        public CheckBox checkBox;

    }
