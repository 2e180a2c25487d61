/*
 * Sets the selected-text background to a fixed default color, then redraws the visible text so the
 * change shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SelectedTextBackgroundResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    SelectedTextBackgroundResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setSelectedBackgroundColor(-13474561L);
        activity.editView.redrawVisible();
    }
}
