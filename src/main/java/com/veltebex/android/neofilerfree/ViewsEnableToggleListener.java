/*
 * Copies a checkbox into the settings screen's useHomeFolder field. The given label and navigation
 * button are enabled only while the box is checked, so unchecking it disables both.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;

final class ViewsEnableToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MainSettingsActivity activity;
    private final TextView textView;
    private final NaviBarButton naviButton;

    ViewsEnableToggleListener(MainSettingsActivity activity, TextView textView, NaviBarButton naviButton)
    {
        this.activity = activity;
        this.textView = textView;
        this.naviButton = naviButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.useHomeFolder = isChecked;
        textView.setEnabled(activity.useHomeFolder);
        naviButton.setEnabled(activity.useHomeFolder);
    }
}
