/*
 * Reloads the shortcut list when OK is pressed on the dialog that rejects a key chosen without a
 * required modifier.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ShortcutKeyModifierDialogListener implements DialogInterface.OnClickListener {
    final ShortcutKeyDialogClickListener parent;
    ShortcutKeyModifierDialogListener(ShortcutKeyDialogClickListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        parent.activity.refreshList();
    }
}
