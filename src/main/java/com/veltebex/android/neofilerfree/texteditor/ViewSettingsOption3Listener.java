/*
 * Opens setting dialog 3 of the view settings activity when the view is clicked.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ViewSettingsOption3Listener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;

    ViewSettingsOption3Listener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public final void onClick(View v) {
        this.activity.showSettingDialog(3);
    }
}
