/*
 * Opens the directory chooser so a home folder can be picked. It passes the start folder, the
 * title and the left and right button captions as extras, and waits for the result under request
 * code 100.
 */
package com.veltebex.android.neofilerfree;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class HomeFolderClickListener implements android.view.View.OnClickListener
{
    final MainSettingsActivity activity;

    HomeFolderClickListener(MainSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.getApplication(), DirectoryChooserActivity.class);
        // The saved home path is used only if it exists on disk; otherwise the chooser starts at
        // the external storage root.
        if((new File(activity.homeFolderPath)).exists())
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", activity.homeFolderPath);
        else
            intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle", activity.getText(R.string.settings_main_home_folder).toString());
        intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle", activity.getText(R.string.dialog_cancel_navibutton).toString());
        intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle", activity.getText(R.string.dialog_done).toString());
        activity.startActivityForResult(intent, 100);
    }
}
