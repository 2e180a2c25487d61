/*
 * Holds the icon, label and checkbox views of one task-list row so the list adapter can refill a
 * recycled row; TaskItemClickListener reads its checkBox from the clicked row's tag.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.ui.ImageView;

/*** タスク一覧のViewHolderクラス。 */
final class TaskViewHolder {

    /*** TaskListActivity。 */
    final TaskListActivity activity;

    /*** アイコンを表示するImageViewクラス。 */
    ImageView icon;

    /*** ラベルを表示するTextView。 */
    TextView labelText;

    /*** チェックボックス。 */
    CheckBox checkBox;

    /*** TaskViewHolderのコンストラクタ。
     * @param activity TaskListActivity */
    TaskViewHolder(final TaskListActivity activity) {
        this.activity = activity;
    }
}
