package com.veltebex.android.neofilerfree.texteditor;

import android.os.Bundle;
import android.os.ResultReceiver;

/*** 選択確定の結果を受け取るReceiver。 */
class TextEditView$CommitSelectionReceiver extends ResultReceiver {
    /*** TextEditViewを参照する。 */
    final TextEditView view;

    /*** コンストラクタ。
     * @param aView テキストビュー */
    TextEditView$CommitSelectionReceiver(final TextEditView aView) {
        // Results are delivered on the view's handler thread. getHandler returns null while the
        // view is detached, and in that case the ResultReceiver has no handler to post to.
        super(aView.getHandler());
        this.view = aView;
    }

    /*** 何もしない。
     * @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle) */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
