/*
 * Refreshes the owning activity's view whenever a dialog it listens to is cancelled, so cancelling
 * a dialog leaves the list redrawn.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    final AbstractFileListActivity activity;

    ActivityCancelListener(AbstractFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.refreshView();
    }
}
