/*
 * Rebuilds the task list when run. It asks the system for up to 10000 running tasks and wraps each
 * one in a TaskListEntry. Each entry's label and icon come from searching the installed
 * applications for the package of the task's top activity. The entries are then sorted by label
 * and given to the adapter, the list is redrawn, and the selection moves to the top.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

/*** タスク一覧を更新するRunnableクラス。 */
final class TaskListUpdater implements Runnable {

    /*** タスク一覧Activity。 */
    final TaskListActivity activity;

    /*** TaskListUpdaterのコンストラクタ。
     * @param activity タスク一覧Activity */
    TaskListUpdater(final TaskListActivity activity) {
        this.activity = activity;
    }

    /*** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        // ActivityManagerを取得する。
        ActivityManager manager =
            (ActivityManager)this.activity.getSystemService(
                Activity.ACTIVITY_SERVICE);
        // 実行中のタスクの一覧を取得する。
        List<ActivityManager.RunningTaskInfo> runningTasks =
            manager.getRunningTasks(10000);

        // 項目を遷移して配列にコピー、およびラベル付けをする。
        final int RUNNING_TASK_INFO_SIZE = runningTasks.size();
        TaskListEntry[] tasks = new TaskListEntry[RUNNING_TASK_INFO_SIZE];
        ActivityManager.RunningTaskInfo info = null;
        String pkgName = null;
        List<ApplicationInfo> installedApplications = null;
        ApplicationInfo applicationInfo = null;
        PackageManager pkgManager = this.activity.getPackageManager();
        // The installed applications are fetched once before the loop, so each task is matched by
        // a scan of the same list rather than a new system query.
        installedApplications = pkgManager.getInstalledApplications(
            PackageManager.GET_UNINSTALLED_PACKAGES);
        final int INSTALLED_APPLICATION_SIZE = installedApplications.size();
        // In the worst case the cost is tasks times installed apps; for example, 20 tasks and 300
        // apps mean up to 6000 comparisons.
        for (int i = 0; i < RUNNING_TASK_INFO_SIZE; i++) {
            info = runningTasks.get(i);
            pkgName = info.topActivity.getPackageName();
            tasks[i] = new TaskListEntry(this.activity);
            tasks[i].taskInfo = info;

            // アプリケーションの一覧を遷移してラベルを取得する。
            for (int j = 0; j < INSTALLED_APPLICATION_SIZE; j++) {
                applicationInfo = installedApplications.get(j);
                // A task whose package is not found among the installed applications keeps a null
                // label and icon.
                if (applicationInfo.packageName.toString().equals(pkgName)) {
                    tasks[i].label = applicationInfo
                        .loadLabel(pkgManager).toString();
                    tasks[i].icon = applicationInfo.loadIcon(pkgManager);
                    // The search stops at the first application with a matching package name.
                    break;
                }
            }
        }

        // ソートする。
        Arrays.sort(tasks, new TaskLabelComparator(this));

        // リストにセットする。 
        this.activity.listAdapter.setItems(tasks);
        // リストを再描画する。
        this.activity.listAdapter.notifyDataSetChanged();
        // フォーカスを先頭へ移動する。
        this.activity.listView.setSelection(0);
    }
}
