/*
 * Supplies the rows of the service list. Each row shows a running service's package name, an
 * optional memory figure and a checkbox. The check state lives in a parallel boolean array, not in
 * the view. setData replaces the service and memory arrays together and clears every check; the
 * list only redraws after notifyDataSetChanged. Until setData has been called the count is 0. The
 * memory array, when present, uses the same positions as the services array.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.format.SizeFormatter;

/*** サービス一覧のアダプタ。 */
final class ServiceListAdapter extends BaseAdapter {

    /*** ServiceListActivity。 */
    final ServiceListActivity activity;

    /*** コンテキスト。 */
    private Context context;

    /*** 表示リスト。 */
    private ActivityManager.RunningServiceInfo[] services;

    /*** メモリー情報。 */
    private Debug.MemoryInfo[] memoryInfos = null;

    /*** チェック状態の配列。 */
    private boolean[] checkedStates = new boolean[] {};

    /*** LayoutInflater。 */
    private LayoutInflater inflater;

    /*** ServiceListAdapterのコンストラクタ。
     * @param activity ServiceListActivity
     * @param context コンテキスト */
    public ServiceListAdapter(
        final ServiceListActivity activity, final Context context) {
        // このクラスのコンテキストを保持する。
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /*** @see android.widget.Adapter#getCount() */
    @Override
    public int getCount() {
        // A null services array, as before the first setData, gives an empty list rather than an
        // error.
        return this.services == null ? 0 : this.services.length;
    }

    /*** @see android.widget.Adapter#getItem(int) */
    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the service; callers fetch the record with getService.
        return position;
    }

    /*** @see android.widget.Adapter#getItemId(int) */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /*** @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup) */
    @Override
    public View getView(
        final int position, final View convertView, final ViewGroup parent) {
        View result = null;
        ServiceViewHolder holder = null;

        // リスト項目レイアウトを生成する。
        if (convertView == null) {
            // Only new row views get a holder. Recycled rows reuse the holder stored as their tag,
            // so the findViewById lookups run once per row view.
            holder = new ServiceViewHolder(this.activity);

            // インフレート
            result = this.inflater.inflate(
                R.layout.list_item_text_size_checkbox_white, null);
            holder.nameText =
                (TextView)result.findViewById(R.id.file_list_name_text);
            holder.sizeText =
                (TextView)result.findViewById(R.id.file_list_size_text);
            holder.checkBox = (CheckBox)result.findViewById(R.id.file_list_check);
            holder.checkBox.setChecked(this.checkedStates[position]);

            // Storing the holder as the tag is what lets the recycled-view branch below recover
            // the child views.
            result.setTag(holder);
        } else {
            result = convertView;
            // The cast assumes every recycled view came from this adapter's own layout.
            holder = (ServiceViewHolder)result.getTag();
        }

        // An out-of-range position on any of the arrays is caught below instead of ending the draw
        // with an exception.
        try {
            ActivityManager.RunningServiceInfo info =
                this.services[position];

            // サービスの名前を表示する。
            holder.nameText.setText(info.service.getPackageName());

            // 使用量を設定する。
            if (this.memoryInfos != null) {
                // The size text is made visible again here because a recycled row may have been
                // hidden by the GONE branch.
                holder.sizeText.setVisibility(View.VISIBLE);
                // The figure is the sum of the three PSS parts, in kilobytes. For example, dalvik
                // 1200, native 800 and other 500 give 2500, which is formatted and followed by "
                // KB".
                holder.sizeText.setText(SizeFormatter.formatCount(
                    this.memoryInfos[position].dalvikPss
                    + this.memoryInfos[position].nativePss
                    + this.memoryInfos[position].otherPss)
                    + " KB");
            } else {
                // GONE takes the size text out of the layout, so it uses no space when there is no
                // memory data.
                holder.sizeText.setVisibility(View.GONE);
            }

            // チェック状態を設定する。
            holder.checkBox.setChecked(this.checkedStates[position]);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 存在しない位置。
            Log.e(
                "NeoFiler Free",
                ExceptionFormatter.format(e));
            // データを破棄する。
            this.services =
                new ActivityManager.RunningServiceInfo[] {};
            // After the catch, services is null, so getCount reports 0 until setData is called
            // again.
            this.services = null;
        }

        return result;
    }

    /*** リストデータを設定する。
     * @param services サービス
     * @param memoryInfos メモリ情報 */
    public void setData(
        final ActivityManager.RunningServiceInfo[] services,
        final Debug.MemoryInfo[] memoryInfos) {
        this.services = services;
        this.memoryInfos = memoryInfos;
        // The check array is rebuilt at the new length with every entry false. The services
        // argument must be non-null because its length sizes this array.
        this.checkedStates = new boolean[this.services.length];
    }

    /*** 特定項目のチェック状態を取得する。
     * @param pos 取得する場所
     * @return 指定されたチェック状態 */
    public boolean isChecked(final int pos) {
        // There is no bounds check. pos must be below the length from the last setData; before any
        // setData the array is empty, so every pos throws.
        return this.checkedStates[pos];
    }

    /*** 特定項目のチェック状態を設定する。
     * @param pos 設定する場所
     * @param chk 設定するチェック状態 */
    public void setChecked(final int pos, final boolean chk) {
        // Has the same range rule as isChecked. Only the stored state changes; the caller updates
        // the visible checkbox.
        this.checkedStates[pos] = chk;
    }

    /*** サービスを取得する。
     * @param pos 取得する位置
     * @return 指定された位置のエントリ */
    public ActivityManager.RunningServiceInfo getService(final int pos) {
        // Fails if called before setData, because services is still null then.
        return this.services[pos];
    }
}
