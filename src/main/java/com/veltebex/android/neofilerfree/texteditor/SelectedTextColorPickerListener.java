/*
 * Opens the color chooser for the color of selected text, seeded with the editor's current
 * selected text color. The result goes back to the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class SelectedTextColorPickerListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    SelectedTextColorPickerListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The intent is built from the application context, but the chooser is started from the
        // activity below, so the result returns to that activity.
        Intent intent = new Intent(this.activity.getApplication(), 
                ColorChooserActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
                this.activity.getText(R.string.texteditor_settings_selected_text_color).
                toString());
        intent.putExtra("com.veltebex.android.neofilerfree.Color",
                this.activity.editView.getSelectedTextColor());
        intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",
                true);
        // Request code 14 tags the returned color. It differs from the other pickers' codes so the
        // activity can tell which setting a result belongs to.
        this.activity.startActivityForResult(
                intent, 14);
    }
}
