/*
 * Returns the edited shortcut entries and the key-to-entry map to the caller as extras with
 * RESULT_OK, then closes the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ShortcutKeySaveClickListener implements View.OnClickListener {
    final TextEditorShortcutKeySettingsListActivity activity; 
    ShortcutKeySaveClickListener(TextEditorShortcutKeySettingsListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // 決定．結果を返す
        Intent departure = new Intent();
        departure.putExtra(
                "com.veltebex.android.neofilerfree.ShortcutKeyValues", activity.items); 
        departure.putExtra(
                "com.veltebex.android.neofilerfree.ShortcutKeyValuesHash", activity.itemsByKey); 
        // The result is set before finish, so the caller receives these extras.
        activity.setResult(Activity.RESULT_OK, departure);
        activity.finish();
    }
    
}
