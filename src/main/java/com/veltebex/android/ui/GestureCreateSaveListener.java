/*
 * Starts a save on click. It shows the progress dialog and locks the controls first, then runs the
 * library write in GestureSaveRunnable on a new thread.
 */
package com.veltebex.android.ui;

import android.view.View;

final class GestureCreateSaveListener implements android.view.View.OnClickListener {

    final GestureCreateActivity activity;

    
    GestureCreateSaveListener(GestureCreateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        
        GestureCreateActivity.showProgressDialog(this.activity);
        GestureCreateActivity.lockControls(this.activity);
        new Thread(new GestureSaveRunnable(this)).start();
    }
}
