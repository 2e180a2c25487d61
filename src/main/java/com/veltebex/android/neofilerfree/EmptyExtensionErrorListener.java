/*
 * Answers OK on the empty-extension error by calling showMimeTypeDialog(1); the save listener
 * stored the typed text in the activity before this error appeared.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class EmptyExtensionErrorListener implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    EmptyExtensionErrorListener(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.showMimeTypeDialog(1);
    }
}
