/*
 * Opens the activity's dialog with id 100 on click; JumpClickListener opens the same id.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class GotoClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  GotoClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.openDialog(100);
  }
}
