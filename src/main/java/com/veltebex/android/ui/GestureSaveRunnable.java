/*
 * Writes the drawn gesture to the activity's library off the UI thread. On success the activity
 * ends with RESULT_OK. On any throwable the error is logged and an error dialog is posted through
 * the activity's handler. The progress dialog is dismissed in every case.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

final class GestureSaveRunnable implements Runnable {
    
    final GestureCreateSaveListener listener;
    
    
    GestureSaveRunnable(GestureCreateSaveListener listener) {
        this.listener = listener;
    }
    
    public void run() {
        try {
            // Removing first keeps a single gesture under gestureId instead of adding a duplicate.
            this.listener.activity.library.removeEntry(this.listener.activity.gestureId);
            this.listener.activity.library.addGesture(this.listener.activity.gestureId, this.listener.activity.gesture);
            // Runs after both edits so the stored file gets the replaced entry; if any step
            // throws, RESULT_OK is never set and the activity stays open.
            this.listener.activity.library.save();
            this.listener.activity.setResult(Activity.RESULT_OK);
            this.listener.activity.finish();
            
        }
        catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            String message = this.listener.activity.getText(R.string.regist_data_failed_error).toString();
            // The dialog is posted to the handler rather than shown from this worker thread.
            this.listener.activity.handler.post(new GestureSaveErrorRunnable(this, message));
        }
        finally {
            GestureCreateActivity.dismissProgressDialog(this.listener.activity);
        }
    }
}
