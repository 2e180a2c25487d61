/*
 * Closes the help list screen on click by finishing its activity without setting a result.
 */
package com.veltebex.android.ui;

import android.view.View;

final class HelpListCloseListener implements android.view.View.OnClickListener {

    final HelpListActivity activity;
    
    
    HelpListCloseListener(HelpListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
