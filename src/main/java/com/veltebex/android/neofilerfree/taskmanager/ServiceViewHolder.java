/*
 * Caches the name, memory and checkbox views of one service-list row, so ServiceListAdapter can
 * refill a recycled row without looking the views up again; the adapter sets the fields right
 * after creating the holder.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.widget.CheckBox;
import android.widget.TextView;

/*** サービス一覧のViewHolderクラス。 */
final class ServiceViewHolder {

    /*** ServiceListActivity。 */
    final ServiceListActivity activity;

    /*** サービス名を表示するTextView。 */
    TextView nameText;

    /*** 使用メモリを表示するTextView。 */
    TextView sizeText;

    /*** チェックボックス。 */
    CheckBox checkBox;

    /*** ServiceViewHolderのコンストラクタ。
     * @param activity ServiceListActivity */
    ServiceViewHolder(final ServiceListActivity activity) {
        this.activity = activity;
    }
}
