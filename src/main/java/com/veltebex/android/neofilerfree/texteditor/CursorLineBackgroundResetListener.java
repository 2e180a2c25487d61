/*
 * Sets the cursor line background to a fixed default color, then redraws the visible text so the
 * change shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class CursorLineBackgroundResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    CursorLineBackgroundResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setCursorLineColor(-1510658L);
        activity.editView.redrawVisible();
    }
}
