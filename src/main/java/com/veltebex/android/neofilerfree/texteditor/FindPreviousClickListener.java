/*
 * On click, resets the activity's search state first and then opens the dialog with id 140, so the
 * dialog opens after the reset.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class FindPreviousClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  FindPreviousClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.resetSearch();
    activity.openDialog(140);
  }
}
