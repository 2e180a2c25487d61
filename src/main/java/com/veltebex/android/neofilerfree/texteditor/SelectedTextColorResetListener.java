/*
 * Sets the selected-text color to a fixed default, then redraws the visible text so the change
 * shows at once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SelectedTextColorResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    SelectedTextColorResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setSelectedTextColor(-1L);
        activity.editView.redrawVisible();
    }
}
