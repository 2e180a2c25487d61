/*
 * Closes the task list screen without acting on any selection when its cancel button is pressed,
 * and reports a cancelled result to the screen that started it.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.view.View;

/*** タスク一覧画面のキャンセルボタン押下イベントを受信するリスナー。 */
final class CancelClickListener implements View.OnClickListener {

    /*** TaskListActivity。 */
    final TaskListActivity activity;

    /*** CancelClickListenerのコンストラクタ。
     * @param activity TaskListActivity */
    CancelClickListener(final TaskListActivity activity) {
        this.activity = activity;
    }

    /*** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(final View v) {
        // 更新処理を行わずに終了する。
        this.activity.setResult(Activity.RESULT_CANCELED);
        // setResult is called before finish so that RESULT_CANCELED is the result the caller's
        // onActivityResult receives.
        this.activity.finish();
    }
}
