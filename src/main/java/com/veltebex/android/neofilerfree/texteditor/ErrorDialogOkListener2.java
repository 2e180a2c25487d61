/*
 * Handles OK on the error dialog by setting the activity result to RESULT_CANCELED and then
 * finishing the activity, so the caller receives a cancelled result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.content.DialogInterface;

final class ErrorDialogOkListener2 implements DialogInterface.OnClickListener {
  final ErrorDialogHandler handler;
  
  ErrorDialogOkListener2(ErrorDialogHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface arg0, int arg1) {
    handler.activity.setResult(Activity.RESULT_CANCELED);
    handler.activity.finish();
  }
}
