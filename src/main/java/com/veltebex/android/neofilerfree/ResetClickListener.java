/*
 * Starts adding a new mapping. It sets dialog mode 0 and an empty extension and type on the
 * activity, then opens the dialog with showMimeTypeDialog(1).
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
    final MimeTypeSettingsActivity activity;

    ResetClickListener(MimeTypeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialogMode = 0;
        activity.extension = "";
        activity.contentType = "";
        activity.showMimeTypeDialog(1);
    }
}
