/*
 * Handles the task list's kill button. It walks every row of the screen's list adapter and asks
 * the system to kill background processes for the package of each checked task's top activity. It
 * then closes the screen with RESULT_OK and an empty Intent, so the caller can tell the list may
 * have changed.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.view.View;

import com.veltebex.android.reflect.activity.ActivityManagerHelper;

/*** タスク終了ボタン押下時のクリックリスナー。 */
final class KillTasksClickListener implements View.OnClickListener {

    /*** TaskListActivity。 */
    final TaskListActivity activity;

    /*** KillTasksClickListenerのコンストラクタ。
     * @param activity TaskListActivity */
    KillTasksClickListener(final TaskListActivity activity) {
        this.activity = activity;
    }

    /*** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public void onClick(final View v) {
        // The count is read once, and the loop indexes the adapter by position, so the check
        // states and the entries must share the same positions.
        final int ITEM_COUNT = this.activity.listAdapter.getCount();
        ActivityManager manager =
            (ActivityManager)this.activity.getSystemService(
            Activity.ACTIVITY_SERVICE);

        // 選択されているタスクを終了させる。
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (this.activity.listAdapter.isChecked(i)) {
                // チェックされているタスクのプロセスを終了する。
                TaskListEntry entry = this.activity.listAdapter.getEntry(i);
                // Processes are killed by package name, so two checked tasks from the same package
                // cause two calls for that package.
                ActivityManagerHelper.killBackgroundProcesses(
                    manager, entry.taskInfo.topActivity.getPackageName());
            }
        }

        // 更新済の結果を返す。
        Intent intent = new Intent();
        // The Intent carries no extras; the result code is the only information returned.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
