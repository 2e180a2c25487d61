/*
 * Dialog button handler for the gesture list that does nothing, so a click only closes the dialog
 * and the list is left as it is.
 */
package com.veltebex.android.ui;

import android.content.DialogInterface;

final class GestureListDismissListener2 implements android.content.DialogInterface.OnClickListener {

    final GestureListActivity activity;
    
    
    GestureListDismissListener2(GestureListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
