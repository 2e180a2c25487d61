/*
 * Toggles a task row's selection when the row is tapped, updating both the adapter's stored check
 * state and the visible checkbox.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.view.View;
import android.widget.AdapterView;

/*** タスク項目のクリックリスナー。 */
final class TaskItemClickListener implements AdapterView.OnItemClickListener {

    /*** TaskListActivity。 */
    final TaskListActivity activity;

    /*** TaskItemClickListenerのコンストラクタ。
     * @param activity TaskListActivity */
    TaskItemClickListener(final TaskListActivity activity) {
        this.activity = activity;
    }

    /*** @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(
     * android.widget.AdapterView, android.view.View, int, long) */
    @Override
    public void onItemClick(
        final AdapterView parent, final View view,
        final int position, final long id) {
        // The clicked view is the row itself, and its tag must be the TaskViewHolder set by the
        // task list adapter.
        TaskViewHolder holder = (TaskViewHolder)view.getTag();
        boolean select;

        // The adapter's stored state, not the checkbox, decides the new value, so the two stay in
        // step even for recycled row views.
        if (this.activity.listAdapter.isChecked(position)) {
            // チェック状態→非チェック。
            select = false;
        } else {
            // 非チェック→チェック状態。
            select = true;
        }

        // 選択状態を変更する。
        this.activity.listAdapter.setChecked(position, select);
        // Setting the checkbox directly shows the change without waiting for the list to redraw.
        holder.checkBox.setChecked(select);
    }
}
