/*
 * Opens the color chooser for the background of the cursor's line, seeded with the editor's
 * current cursor line color. The result goes back to the settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class CursorLineBackgroundPickerListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    CursorLineBackgroundPickerListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The intent is built from the application context, but the chooser is started from the
        // activity below, so the result returns to that activity.
        Intent intent = new Intent(this.activity.getApplication(), 
                ColorChooserActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
                this.activity.getText(R.string.texteditor_settings_cursor_line_background_color).
                toString());
        intent.putExtra("com.veltebex.android.neofilerfree.Color",
                this.activity.editView.getCursorLineColor());
        intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",
                true);
        // Request code 13 tags the returned color. It differs from the other pickers' codes so the
        // activity can tell which setting a result belongs to.
        this.activity.startActivityForResult(
                intent, 13);
    }
}
