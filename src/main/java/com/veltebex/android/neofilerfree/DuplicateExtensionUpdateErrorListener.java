/*
 * Handles OK on the duplicate-extension error raised while editing an existing mapping in mode 1,
 * reopening the MIME type dialog through showMimeTypeDialog(1).
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class DuplicateExtensionUpdateErrorListener implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    DuplicateExtensionUpdateErrorListener(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.showMimeTypeDialog(1);
    }
}
