/*
 * Handles clicks on the first selection toggle. It cancels the activity's pending task only when
 * that task exists and is flagged active. It then copies this toggle's new checked state to the
 * second toggle, if there is one, and applies it through updateSelection, so both toggles and
 * selection mode agree.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ToggleFirstClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  ToggleFirstClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    if (this.activity.pendingTask != null && this.activity.pendingTaskActive) {
      this.activity.pendingTask.cancel();
    }
    if (this.activity.selectionToggle.isChecked()) {
      if (this.activity.secondToggle != null) {
        this.activity.secondToggle.setChecked(true);
      }
      this.activity.updateSelection(true);
    }
    else {
      if (this.activity.secondToggle != null) {
        this.activity.secondToggle.setChecked(false);
      }
      this.activity.updateSelection(false);
    }
  }
}
