/*
 * OK handler for the update-failed error with an empty body, so the dialog just closes and the
 * MIME type dialog is not reopened.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class UpdateErrorListener2 implements DialogInterface.OnClickListener
{
    final MimeTypeSaveListener parent;

    UpdateErrorListener2(MimeTypeSaveListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
