/*
 * Click listener that moves the selected order item one place up, keeps it selected, scrolls to it
 * and updates the arrow buttons.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * 「↑」ボタンがクリックされた際に実行されるリスナーです。
 */
final class OrderMoveUpClickListener implements View.OnClickListener {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	OrderMoveUpClickListener(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Position 0 cannot move up, so clicks there do nothing.
		if (this.activity.selectedPosition > 0) {
			OrderItem item = (OrderItem) this.activity.items.get(this.activity.selectedPosition);
			// Removing and re-inserting one index earlier swaps the item with the one above:
			// position 2 of [A,B,C] gives [A,C,B] and selection 1.
			this.activity.items.remove(this.activity.selectedPosition);
			this.activity.items.add(this.activity.selectedPosition - 1, item);
			this.activity.selectedPosition = this.activity.selectedPosition - 1;
			this.activity.adapter.notifyDataSetChanged();
			this.activity.getListView().setSelection(this.activity.selectedPosition);
			this.activity.getListView().requestFocus();
			// Reaching the top disables up; after a move there is always an item below, so down is
			// enabled.
			if (this.activity.selectedPosition == 0) {
				this.activity.upButton.setEnabled(false);
			}
			this.activity.downButton.setEnabled(true);
		}
	}

}
