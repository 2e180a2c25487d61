package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * A null font name with style 2 resets the font, and the label shows entry 2 of fontNames.
 */
final class ViewSettingsResetFontListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    ViewSettingsResetFontListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.viewState.setFontName(null);
        activity.viewState.setFontStyle(2);
        // The font is applied before the label update and the general applyChanges.
        activity.viewState.applyFont();
        activity.fontNameText.setText(activity.fontNames[2]);
        activity.viewState.applyChanges();
    }
}
