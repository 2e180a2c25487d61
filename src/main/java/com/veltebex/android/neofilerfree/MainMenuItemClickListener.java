/*
 * Dispatches taps in the main menu list by position. Positions 0 to 2, 4, 6 and 7 open dialogs of
 * the main activity, 3 starts search on the current folder for a result, 5 and 8 start the task
 * manager and the help list, and 9 finishes the activity. The menu dialog is dismissed before any
 * of these actions.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltebex.android.neofilerfree.taskmanager.TaskManagerActivity;
import com.veltebex.android.ui.HelpListActivity;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    private final AlertDialog dialog;

    MainMenuItemClickListener(MainActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Any Throwable from dismiss is ignored, so the selected action runs regardless.
        try
        {
            dialog.dismiss();
        }
        catch (Throwable _ex) { }

        switch(i)
        {
        case 0:
            activity.showActionDialog(activity.DIALOG_NEW_CHOICE);
            return;

        case 1:
            activity.showActionDialog(activity.DIALOG_MULTI_EDIT);
            return;

        case 2:
            activity.showActionDialog(activity.DIALOG_BOOKMARKS);
            return;

        case 3:
            Intent searchIntent = new Intent(activity.getApplication(), SearchActivity.class);
            // The search screen starts from the folder currently shown, passed as its absolute
            // path; request code 220 identifies its result in the main activity.
            searchIntent.putExtra("com.veltebex.android.neofilerfree.SearchBrowseDirPath", activity.currentDir.getAbsolutePath());
            activity.startActivityForResult(searchIntent, 220);
            return;

        case 4:
            activity.showActionDialog(activity.DIALOG_VIEW_MENU);
            return;

        case 5:
            Intent taskManagerIntent = new Intent(activity.getApplication(), TaskManagerActivity.class);
            activity.startActivity(taskManagerIntent);
            return;

        case 6:
            activity.showActionDialog(activity.DIALOG_STORAGE_INFO);
            return;

        case 7:
            activity.showActionDialog(activity.DIALOG_SETTINGS);
            return;

        case 8:
            Intent helpIntent = new Intent(activity.getApplication(), HelpListActivity.class);
            activity.startActivity(helpIntent);
            return;

        case 9:
            activity.finish();
            return;

        // Any other position, such as 10 or -1, is ignored.
        default:
            return;
        }
    }
}
