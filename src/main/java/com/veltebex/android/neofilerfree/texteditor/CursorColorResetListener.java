/*
 * Sets the cursor color to a fixed default, then redraws the visible text so the new cursor color
 * shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class CursorColorResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    CursorColorResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setCursorColor(-65536L);
        activity.editView.redrawVisible();
    }
}
