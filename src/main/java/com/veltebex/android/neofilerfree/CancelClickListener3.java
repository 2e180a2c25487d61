/*
 * Closes the MIME type settings screen when the attached view is clicked, by finishing the
 * activity and doing nothing else.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class CancelClickListener3 implements android.view.View.OnClickListener
{
    final MimeTypeSettingsActivity activity;

    CancelClickListener3(MimeTypeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
