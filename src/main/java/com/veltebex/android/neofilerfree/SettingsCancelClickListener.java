/*
 * Closes the main settings screen without saving and reports result code 0, Android's
 * RESULT_CANCELED, to the caller.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class SettingsCancelClickListener implements View.OnClickListener
{
    final MainSettingsActivity activity;

    SettingsCancelClickListener(MainSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.setResult(0);
        activity.finish();
    }
}
