/*
 * Handles ad-load result messages on the task list screen. A message whose data has isGetSuccess
 * true shows the ad view and calls setUseAlt(true) on the aview2 view. A failure hides the ad and
 * calls setUseAlt(false), but only while the screen's adLoaded flag is still false, so a failure
 * that follows a load marked as done changes nothing.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;

/*** 広告更新Handler。 */
final class TaskListHandler extends Handler {

    /*** TaskListActivity。 */
    final TaskListActivity activity;

    /*** TaskListHandlerのコンストラクタ。
     * @param activity TaskListActivity */
    TaskListHandler(final TaskListActivity activity) {
        this.activity = activity;
    }

    /*** @see android.os.Handler#handleMessage(android.os.Message) */
    @Override
    public void handleMessage(final Message msg) {
        // 取得結果を判定する。
        Bundle b = msg.getData();
        // getBoolean returns false when the key is absent, so a message without it is handled as a
        // failure.
        if (b.getBoolean("isGetSuccess")) {
            // ビューを表示する。
            if (this.activity.adView != null) {
                // adView can be null, so it is checked before each visibility change; the aview2
                // lookup has no such check.
                this.activity.adView.setVisibility(View.VISIBLE);
            }
            ((AView)this.activity.findViewById(R.id.aview2)).setUseAlt(true);
        } else if (this.activity.adLoaded == false) {
            // 取得に失敗し、まだ読み込まれていない場合は非表示にする。
            if (this.activity.adView != null) {
                this.activity.adView.setVisibility(View.GONE);
            }
            ((AView)this.activity.findViewById(R.id.aview2)).setUseAlt(false);
        }
    }
}
