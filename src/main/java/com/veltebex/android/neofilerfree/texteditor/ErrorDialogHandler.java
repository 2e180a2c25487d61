/*
 * When a message arrives, builds and shows a modal error dialog on the thread that owns this
 * handler. The dialog text is a fixed resource string, a blank line, then the ErrorMessage string
 * from the message's data bundle. Pressing OK goes to ErrorDialogOkListener2, which cancels and
 * finishes the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

final class ErrorDialogHandler extends Handler {
  final TextEditorActivity activity;
  
  ErrorDialogHandler(TextEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    final String errorMessage = msg.getData().getString("ErrorMessage");
    final String dialogMessage = activity.getText(R.string.unjust_file_error) + "\n\n" + errorMessage;

    AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.dialog_ok, new ErrorDialogOkListener2(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
    // Not cancelable, so the back button cannot dismiss it and OK is the only way out.
    dialog.setCancelable(false);
    dialog.show();
  }
}
