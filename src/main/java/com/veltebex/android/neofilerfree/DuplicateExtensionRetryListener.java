/*
 * Handles OK on the duplicate-extension error raised in dialog mode 2, reopening the MIME type
 * dialog through showMimeTypeDialog(1) on the save listener's activity.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DuplicateExtensionRetryListener implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    DuplicateExtensionRetryListener(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.showMimeTypeDialog(1);
    }
}
