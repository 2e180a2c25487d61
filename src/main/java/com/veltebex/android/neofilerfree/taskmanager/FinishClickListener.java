/*
 * Dialog button listener that closes the service list screen whichever button was pressed, because
 * the which argument is never read.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.content.DialogInterface;

/*** ダイアログのボタン押下でActivityを終了するリスナー。 */
final class FinishClickListener implements DialogInterface.OnClickListener {

    /*** ServiceListActivity。 */
    final ServiceListActivity activity;

    /*** FinishClickListenerのコンストラクタ。
     * @param activity ServiceListActivity */
    FinishClickListener(final ServiceListActivity activity) {
        // The screen to close is the only state this listener keeps.
        this.activity = activity;
    }

    /*** @see
     * android.content.DialogInterface.OnClickListener#onClick(
     * android.content.DialogInterface, int) */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Activityを終了する。
        this.activity.finish();
    }
}
