/*
 * Reloads the shortcut list when OK is pressed on the duplicate-key error dialog; the rejected key
 * was never applied.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ShortcutKeyDuplicateDialogListener implements DialogInterface.OnClickListener {
    final ShortcutKeyDialogClickListener parent;
    ShortcutKeyDuplicateDialogListener(ShortcutKeyDialogClickListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        parent.activity.refreshList();
    }
}
