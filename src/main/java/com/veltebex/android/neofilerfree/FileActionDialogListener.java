/*
 * Acts on the item picked in a list dialog of the main screen. Items 0 and 1 record whether a
 * folder or a file is wanted and then open the name dialog. Items 2 and 3 open the built-in text
 * editor or paint screen on the current folder and wait for a result. Item 4 starts a voice memo
 * on a new file. Each of the three launches sets externalViewerStarted and clamps selectedIndex to
 * at least 0.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veltebex.android.neofilerfree.paint.PaintActivity;
import com.veltebex.android.neofilerfree.texteditor.TextEditorActivity;
import com.veltebex.android.neofilerfree.voicememo.VoiceMemoActivity;

import java.io.File;

final class FileActionDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    FileActionDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
      try
      {
          // Any Throwable from dismiss is ignored, so the chosen action still runs.
          dialogInterface.dismiss();
      }
      catch (Throwable _ex) { }

      switch(i)
      {
      case 0:
          // Positions 0 and 1 differ only in this flag, which is set before the name dialog opens.
          activity.candidateIsDir = true;
          activity.showActionDialog(activity.DIALOG_NEW_NAME);
          return;

      case 1:
          activity.candidateIsDir = false;
          activity.showActionDialog(activity.DIALOG_NEW_NAME);
          return;

      case 2:
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("file://")).append(activity.currentDir.getAbsolutePath()).toString()), activity.getApplication(), TextEditorActivity.class);
          activity.startActivityForResult(intent, 500);
          activity.externalViewerStarted = true;
          // Any negative index is clamped to the first position, 0.
          if(activity.selectedIndex < 0)
              activity.selectedIndex = 0;
          return;

      case 3:
          Intent paintIntent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("file://")).append(activity.currentDir.getAbsolutePath()).toString()), activity.getApplication(), PaintActivity.class);
          activity.startActivityForResult(paintIntent, 501);
          activity.externalViewerStarted = true;
          if(activity.selectedIndex < 0)
              activity.selectedIndex = 0;
          return;

      case 4:
          // uniqueFile chooses a file in the current folder from the voice memo base name. Unlike
          // cases 2 and 3, this launch asks for no result, so the chosen name is kept in
          // externalViewedName.
          File file = MainActivity.uniqueFile(activity.currentDir, activity.getText(R.string.voicememo_create_file_name_base).toString());
          Intent voiceMemoIntent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("file://")).append(file.getAbsolutePath()).toString()), activity.getApplication(), VoiceMemoActivity.class);
          activity.startActivity(voiceMemoIntent);
          activity.externalViewerStarted = true;
          activity.externalViewedName = file.getName();
          if(activity.selectedIndex < 0)
              activity.selectedIndex = 0;
          break;
      }
    }
}
