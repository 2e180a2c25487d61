/*
 * Opens the color chooser for tab marks, seeded with the editor's current tab color. The chosen
 * color comes back to the settings activity as that activity's result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class TabTextColorPickerListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;
    TabTextColorPickerListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The intent is built from the application context, but the chooser is started from the
        // activity below, so the result returns to that activity.
        Intent intent = new Intent(this.activity.getApplication(), 
                ColorChooserActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
                this.activity.getText(R.string.texteditor_settings_tab_text_color).
                toString());
        intent.putExtra("com.veltebex.android.neofilerfree.Color",
                this.activity.editView.getTabColor());
        intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",
                true);
        // Request code 16 tags the returned color. It differs from the other pickers' codes so the
        // activity can tell which setting a result belongs to.
        this.activity.startActivityForResult(
                intent, 16);
    }
}
