/*
 * A dialog button listener that does nothing, so pressing the button just closes the dialog. It
 * stores the activity reference but never uses it.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ShortcutKeyNoOpDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final TextEditorShortcutKeySettingsListActivity activity; 

    ShortcutKeyNoOpDialogListener(TextEditorShortcutKeySettingsListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
