/*
 * On click, resets the activity's search state and then opens the dialog with id 140, the same id
 * FindPreviousClickListener opens.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class FindNextClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  FindNextClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.resetSearch();
    activity.openDialog(140);
  }
}
