/*
 * Opens the activity's dialog with id 131 on click, without resetting search state first as the
 * find listeners do.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  SearchClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.openDialog(131);
  }
}
