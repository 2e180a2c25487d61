/*
 * Sets the activity's marginTarget to 3, then opens setting dialog 5; the target is set before the
 * dialog is shown.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ViewSettingsMode5Listener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;

    ViewSettingsMode5Listener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public final void onClick(View v) {
        this.activity.marginTarget = 3;
        this.activity.showSettingDialog(5);
    }
}
