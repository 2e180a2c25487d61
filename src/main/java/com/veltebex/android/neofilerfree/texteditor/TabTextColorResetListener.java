/*
 * Sets the tab color to a fixed default, rebuilds the ideographic space bitmap after the color has
 * changed, then redraws the visible text.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class TabTextColorResetListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    TabTextColorResetListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setTabColor(-5592406L);
        activity.editView.createIdeographicSpaceBitmap();
        activity.editView.redrawVisible();
    }
}
