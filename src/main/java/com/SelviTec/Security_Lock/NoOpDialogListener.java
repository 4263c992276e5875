/*
 * A dialog click listener whose onClick takes no action, whichever button is pressed.
 */
package com.SelviTec.Security_Lock;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    NoOpDialogListener( MainActivity   mainActivity ){
    activity= mainActivity;
    }
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
    }
