/*
 * Caches the title and summary text views of one shortcut list row, so the adapter fills them
 * without looking them up again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

// ViewHolder
public final class ShortcutKeyViewHolder {
    final TextEditorShortcutKeySettingsListActivity activity; 
    protected ShortcutKeyViewHolder(
            TextEditorShortcutKeySettingsListActivity activity) {
        this.activity = activity;
    }
    TextView titleView;
    TextView summaryView;
}
