/*
 * Handles OK on the insert-failed error of dialog mode 0 by reopening the MIME type dialog through
 * showMimeTypeDialog(1).
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class RegisterErrorListener2 implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    RegisterErrorListener2(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.showMimeTypeDialog(1);
    }
}
