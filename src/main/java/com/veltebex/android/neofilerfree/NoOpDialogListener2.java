/*
 * A dialog button handler with an empty body, so a click has no effect beyond the dialog's own
 * dismissal.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpDialogListener2 implements DialogInterface.OnClickListener
{
    final MimeTypeSettingsActivity activity;

    NoOpDialogListener2(MimeTypeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
