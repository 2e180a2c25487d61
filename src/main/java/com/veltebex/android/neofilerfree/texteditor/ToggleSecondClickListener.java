/*
 * Mirrors ToggleFirstClickListener for the second toggle. It cancels an active pending task,
 * copies the second toggle's checked state to selectionToggle when present, and passes that state
 * to updateSelection.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ToggleSecondClickListener implements View.OnClickListener {
  final TextEditorActivity activity;
  
  ToggleSecondClickListener(TextEditorActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    // Cancelling only when pendingTaskActive is set avoids cancelling a task that is not running.
    if (this.activity.pendingTask != null && this.activity.pendingTaskActive) {
      this.activity.pendingTask.cancel();
    }
    if (this.activity.secondToggle.isChecked()) {
      if (this.activity.selectionToggle != null) {
        this.activity.selectionToggle.setChecked(true);
      }
      this.activity.updateSelection(true);
    }
    else {
      if (this.activity.selectionToggle != null) {
        this.activity.selectionToggle.setChecked(false);
      }
      this.activity.updateSelection(false);
    }
  }
}
