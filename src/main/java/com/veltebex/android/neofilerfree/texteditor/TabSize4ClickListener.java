/*
 * Sets the tab indent size to 4, relays out the editor with the new size, and shows 4 in the tab
 * indent label to match.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class TabSize4ClickListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;

    TabSize4ClickListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public final void onClick(View v) {
        this.activity.editView.setTabIndentSize(4);
        this.activity.editView.invalidateLayout();
        this.activity.tabIndentTextView.setText(String.valueOf(4));
    }
}
