/*
 * Handles the editor action of the main screen's path field. The typed path is normalized, and
 * then an existing folder is opened with the navigation history cleared. A missing path or a path
 * to a file raises a non-cancelable error dialog, and the dialog's listener puts the current
 * folder back into the field.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;

final class PathInputListener implements TextView.OnEditorActionListener
{
    final MainActivity activity;

    PathInputListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i,
            KeyEvent keyevent)
    {
        String path = view.getText().toString();
        // An empty field means the root folder, which is written back into the field. A missing
        // leading slash is added, so "sdcard/Music" becomes "/sdcard/Music".
        if(path.length() == 0)
        {
            path = MainActivity.rootDir.getAbsolutePath();
            view.setText(path);
        } else
        if(!path.startsWith("/"))
            path = "/" + path;
        File file = new File(path);
        if(!file.exists())
        {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.path_not_exist_error).setPositiveButton(R.string.dialog_ok, new PathNotExistDialogListener2(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
        } else
        if(file.isDirectory())
        {
            // Entering the folder already shown skips the reload and only rewrites the field with
            // its absolute path.
            if(!activity.currentDir.getAbsolutePath().equals(file.getAbsolutePath()))
            {
                activity.navHistory.clear();
                activity.currentDir = file;
                activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, 0, null);
            } else
            {
                activity.pathView.setText(activity.currentDir.getAbsolutePath());
            }
        } else
        {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.path_wrong_error).setPositiveButton(R.string.dialog_ok, new PathWrongDialogListener2(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
        }
        // Returning false leaves the action unconsumed, so its default handling still runs.
        return false;
    }
}
