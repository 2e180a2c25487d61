/*
 * Refreshes the list after the activity's data changes. It notifies the adapter first so the
 * selection of selectedIndex and the focus request apply to the updated rows.
 */
package com.veltebex.android.ui;

final class GestureListRefreshRunnable implements Runnable {

    final GestureListActivity activity;
    
    
    GestureListRefreshRunnable(GestureListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.setSelection(this.activity.selectedIndex);
        this.activity.listView.requestFocus();
    }
}
