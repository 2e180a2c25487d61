/*
 * Forwards each click to the activity's undo method; the listener holds no state beyond the
 * activity reference.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  UndoClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    this.activity.undo();
  }
}
