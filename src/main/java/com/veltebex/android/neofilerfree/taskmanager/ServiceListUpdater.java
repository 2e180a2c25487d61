/*
 * Rebuilds the service list when run. It asks the system for up to 10000 running services and
 * copies them into an array sorted by package name. When the helper reports that per-process
 * memory info is available, it fetches memory for each service's pid, gives both arrays to the
 * adapter, and shows the summed total in the memory bar; otherwise it passes null memory and hides
 * the bar. Last, it tells the adapter to redraw and moves the selection to the top.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Debug;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.format.SizeFormatter;
import com.veltebex.android.reflect.activity.ActivityManagerHelper;

import java.util.Arrays;
import java.util.List;

/*** サービス一覧を更新するRunnableクラス。 */
final class ServiceListUpdater implements Runnable {

    /*** サービス一覧Activity。 */
    final ServiceListActivity activity;

    /*** 使用メモリ表示先のLinearLayout。 */
    private final LinearLayout memoryLayout;

    /*** 使用メモリ表示先のTextView。 */
    private final TextView memoryText;

    /*** ServiceListUpdaterのコンストラクタ。
     * @param activity サービス一覧Activity
     * @param memoryLayout 使用メモリ表示先のレイアウト
     * @param memoryText 使用メモリ表示先のTextView */
    ServiceListUpdater(
        final ServiceListActivity activity,
        final LinearLayout memoryLayout, final TextView memoryText) {
        this.activity = activity;
        this.memoryLayout = memoryLayout;
        this.memoryText = memoryText;
    }

    /*** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        // ActivityManagerを取得する。
        ActivityManager manager =
            (ActivityManager)this.activity.getSystemService(
                Activity.ACTIVITY_SERVICE);
        // 実行中のサービスの一覧を取得する。
        List<ActivityManager.RunningServiceInfo> runningServices =
            manager.getRunningServices(10000);

        // 項目を遷移して配列にコピーする。
        final int RUNNING_SERVICE_INFO_SIZE = runningServices.size();
        // A plain array is needed both for Arrays.sort and for the adapter, which indexes by
        // position.
        ActivityManager.RunningServiceInfo[] services =
            new ActivityManager.RunningServiceInfo[RUNNING_SERVICE_INFO_SIZE];
        for (int i = 0; i < RUNNING_SERVICE_INFO_SIZE; i++) {
            services[i] = runningServices.get(i);
        }

        // ソートする。
        Arrays.sort(services, new ServiceComparator(this));

        // Stays null when memory info is unavailable; the adapter treats null as a signal to hide
        // each row's size text.
        Debug.MemoryInfo[] memoryInfos = null;
        if (ActivityManagerHelper.isProcessMemoryInfoAvailable() == true) {
            // プロセス情報を取得するAPIを呼び出す。

            // PIDの配列を作成する。
            int[] pids = new int[RUNNING_SERVICE_INFO_SIZE];
            // The pids are taken after sorting, so memoryInfos[i] lines up with services[i] in the
            // adapter; sorting afterwards would break that pairing.
            for (int i = 0; i < RUNNING_SERVICE_INFO_SIZE; i++) {
                pids[i] = services[i].pid;
            }
            // メモリ情報を取得する。
            memoryInfos = ActivityManagerHelper.getProcessMemoryInfo(
                manager, pids);
            // リストにセットする。
            this.activity.listAdapter.setData(services, memoryInfos);
            // 使用メモリ表示部分を表示する。
            this.memoryLayout.setVisibility(View.VISIBLE);
            // 全ての使用メモリを合計して、使用メモリを表示する。
            long totalMemory = 0;
            // Example: two services whose PSS parts add up to 2500 and 1500 give a totalMemory of
            // 4000, shown as the label text followed by the formatted 4000 and " KB".
            for (int i = 0; i < RUNNING_SERVICE_INFO_SIZE; i++) {
                // The int PSS values are added into a long, so a large total cannot overflow.
                totalMemory += memoryInfos[i].dalvikPss;
                totalMemory += memoryInfos[i].nativePss;
                totalMemory += memoryInfos[i].otherPss;
            }
            this.memoryText.setText(
                this.activity.getText(
                    R.string.task_manager_memory_usage).toString()
                    + SizeFormatter.formatCount(totalMemory) + " KB");
        } else {
            // リストにセットする。
            this.activity.listAdapter.setData(services, null);
            // 使用メモリ表示部分を非表示にする。
            this.memoryLayout.setVisibility(View.GONE);
        }

        // リストを再描画する。
        this.activity.listAdapter.notifyDataSetChanged();
        // フォーカスを先頭へ移動する。
        this.activity.listView.setSelection(0);
    }
}
