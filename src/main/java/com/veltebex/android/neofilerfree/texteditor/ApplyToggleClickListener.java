/*
 * Passes the selection toggle's current checked state to the activity's updateSelection on each
 * click, so selection mode follows the toggle.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ApplyToggleClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  ApplyToggleClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    boolean checked = activity.selectionToggle.isChecked();
    activity.updateSelection(checked);
  }
}
