/*
 * Sets the editor background to a fixed default color, then redraws the visible text so the change
 * shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class BackgroundColorResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    BackgroundColorResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setEditorBackgroundColor(-1L);
        activity.editView.redrawVisible();
    }
}
