/*
 * Renames the selected file to the name typed in the dialog. An empty name, or a name already
 * taken in the current folder, shows a non-cancelable error whose listener receives the typed
 * name. Otherwise File.renameTo moves the file; on success a refresh runnable is posted to the
 * activity's handler, and on failure a plain error is shown.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

final class RenameConfirmListener implements DialogInterface.OnClickListener
{
    final AbstractFileListActivity activity;
    private final EditText nameEditText;

    RenameConfirmListener(AbstractFileListActivity activity, EditText nameEditText)
    {
        this.activity = activity;
        this.nameEditText = nameEditText;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = nameEditText.getText().toString();
        if(s.length() == 0)
        {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.name_empty_error).setPositiveButton(R.string.dialog_ok, new FileNameConfirmListener(this, s)).setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
        } else
        {
            File file = new File((new StringBuilder(String.valueOf(activity.currentDir.getAbsolutePath()))).append("/").append(s).toString());
            // An existing entry of either kind blocks the rename, and the message says whether it
            // is a folder or a file.
            if(file.exists())
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(file.isDirectory() ? R.string.same_name_folder_exist : R.string.same_name_file_exist).setPositiveButton(R.string.dialog_ok, new SaveNameListener(this, s)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
            } else
            {
                if(activity.selectedFile.renameTo(file))
                {
                    activity.handler.post(new FileListRefreshRunnable(this, file));
                } else
                {
                    // This error has no OK listener and stays cancelable, so pressing OK only
                    // closes it.
                    AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.process_error).setPositiveButton(R.string.dialog_ok, null).setIcon(android.R.drawable.ic_dialog_alert).create();
                    dialog.show();
                }
            }
        }
    }
}
