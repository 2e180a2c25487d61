/*
 * Sets the text color to a fixed default, then redraws the visible text so the change shows at
 * once.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class TextColorResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    TextColorResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setTextColor(-16777216L);
        activity.editView.redrawVisible();
    }
}
