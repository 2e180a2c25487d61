/*
 * Restores the default font: clears the custom font path, selects font style 2, applies the
 * typeface, updates the font label and relays out the editor.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ViewSettingsResetFontListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    ViewSettingsResetFontListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.editView.setFontPath(null);
        activity.editView.setFontStyle(2);
        // The font is applied before the label update and the relayout.
        activity.editView.applyTypeface();
        // Index 2 matches the font style set above, so the label names the font that was just
        // applied.
        activity.fontPathTextView.setText(activity.fontList[2]);
        activity.editView.invalidateLayout();
    }
}
