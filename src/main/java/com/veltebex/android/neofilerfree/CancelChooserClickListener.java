/*
 * Ends the multiple-file chooser with RESULT_CANCELED and no intent data when its button is
 * clicked.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

/**
 * キャンセルボタンリスナ
 */
final class CancelChooserClickListener implements View.OnClickListener {
    
    /** アクティビティ */
    final MultipleFileChooserActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    CancelChooserClickListener(final MultipleFileChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * キャンセルしました、とリザルトをセット。そのあと終了する。
     */
    public final void onClick(final View v) {
        // The result is set before finish so that the calling activity receives the cancellation.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
