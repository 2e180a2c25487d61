/*
 * Keeps one settings flag and three controls in step with a checkbox. Checking it stores true in
 * the settings screen's openedLastFolder field and disables the given checkbox, label and
 * navigation button. Unchecking stores false and enables them again.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;

final class DependentViewsToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final MainSettingsActivity activity;
    private final CheckBox checkBox;
    private final TextView textView;
    private final NaviBarButton naviButton;

    DependentViewsToggleListener(MainSettingsActivity activity, CheckBox checkBox, TextView textView, NaviBarButton naviButton)
    {
        this.activity = activity;
        this.checkBox = checkBox;
        this.textView = textView;
        this.naviButton = naviButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.openedLastFolder = isChecked;
        // The controls read back the field just written, so they are enabled exactly when the flag
        // is false; isChecked true gives setEnabled(false) on all three.
        checkBox.setEnabled(!activity.openedLastFolder);
        textView.setEnabled(!activity.openedLastFolder);
        naviButton.setEnabled(!activity.openedLastFolder);
    }
}
