/*
 * Saves the settings and then finishes with result code -1, Android's RESULT_OK, so the caller can
 * tell a save from a cancel.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class SettingsSaveClickListener implements View.OnClickListener
{
    final MainSettingsActivity activity;

    SettingsSaveClickListener(MainSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.saveSettings();
        activity.setResult(-1);
        activity.finish();
    }
}
