package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * Sets the right margin to 8, applies it, and updates the margin label to match.
 */
final class FontSize8ClickListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;

    FontSize8ClickListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public final void onClick(View v) {
        this.activity.editView.setMarginRight(8);
        this.activity.editView.invalidateLayout();
        // Keeps the label in step with the value just applied.
        this.activity.marginRightTextView.setText(String.valueOf(8));
    }
}
