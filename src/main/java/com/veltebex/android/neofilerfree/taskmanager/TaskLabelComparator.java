/*
 * Orders task entries alphabetically by label, ignoring case, so the task list can be sorted.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import java.util.Comparator;

/*** タスクをラベルで比較するComparatorクラス。 */
final class TaskLabelComparator implements Comparator {

    /*** TaskListUpdaterクラス。 */
    final TaskListUpdater updater;

    /*** TaskLabelComparatorのコンストラクタ。
     * @param updater TaskListUpdaterクラス */
    TaskLabelComparator(final TaskListUpdater updater) {
        this.updater = updater;
    }

    /*** @see java.util.Comparator#compare(java.lang.Object, java.lang.Object) */
    @Override
    public int compare(final Object o1, final Object o2) {
        TaskListEntry e1 = (TaskListEntry)o1;
        TaskListEntry e2 = (TaskListEntry)o2;

        // Example: "alarm" sorts before "Browser" because case is ignored; labels that differ only
        // in case compare as equal.
        return e1.label.compareToIgnoreCase(e2.label);
    }
}
