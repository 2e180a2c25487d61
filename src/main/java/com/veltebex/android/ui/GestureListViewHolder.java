/*
 * Caches the icon and title views of one list row, so getView can fill a reused row without
 * finding its views again.
 */
package com.veltebex.android.ui;

import android.widget.TextView;

final class GestureListViewHolder {

    final GestureListActivity activity;
    ImageView iconView;
    TextView titleView;
    
    
    private GestureListViewHolder(GestureListActivity activity) {
        this.activity = activity;
    }

    GestureListViewHolder(GestureListActivity activity, byte ignored) {
        this(activity);
    }
}
