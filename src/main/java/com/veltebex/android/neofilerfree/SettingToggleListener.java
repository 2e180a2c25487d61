/*
 * Stores each check change of the toggle in the settings screen's finishedInHomeFolder field, with
 * no other effect on the screen.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CompoundButton;

final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MainSettingsActivity activity;

    SettingToggleListener(MainSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.finishedInHomeFolder = isChecked;
    }
}
