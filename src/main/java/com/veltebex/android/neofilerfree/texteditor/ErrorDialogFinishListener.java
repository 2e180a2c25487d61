/*
 * Closes the settings activity when OK is pressed on the internal-error dialog that
 * ErrorMessageHandler builds.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ErrorDialogFinishListener implements DialogInterface.OnClickListener {
    final ErrorMessageHandler parent;
    ErrorDialogFinishListener(ErrorMessageHandler parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        parent.activity.finish();
    }
}
