/*
 * Closes the view settings screen with RESULT_CANCELED and no result data, so the caller gets no
 * settings back.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class ViewSettingsCancelListener implements View.OnClickListener {
    final TextEditorViewSettingsActivity activity;

    ViewSettingsCancelListener(TextEditorViewSettingsActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public final void onClick(View v) {
        // キャンセル
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
