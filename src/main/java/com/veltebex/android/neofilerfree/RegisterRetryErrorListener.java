/*
 * Handles OK on the insert-failed error raised in dialog mode 2, reopening the MIME type dialog
 * through showMimeTypeDialog(1) on the settings activity.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class RegisterRetryErrorListener implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    RegisterRetryErrorListener(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.showMimeTypeDialog(1);
    }
}
