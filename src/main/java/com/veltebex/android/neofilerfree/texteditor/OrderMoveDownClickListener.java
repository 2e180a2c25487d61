/*
 * Click listener that moves the selected order item one place down in the activity's items list,
 * keeps it selected and updates the arrow buttons.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * 「↓」ボタンがクリックされた際に実行されるリスナーです。
 */
final class OrderMoveDownClickListener implements View.OnClickListener {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティー

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	OrderMoveDownClickListener(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Acts only when the selection is not the last item: with 3 items, positions 0 and 1 can
		// move, 2 cannot.
		if (this.activity.selectedPosition < this.activity.items.size() - 1) {
			OrderItem item = (OrderItem) this.activity.items.get(this.activity.selectedPosition);
			// Removing and re-inserting at the next index swaps the item with the one below:
			// position 1 of [A,B,C] gives [A,C,B] and selection 2.
			this.activity.items.remove(this.activity.selectedPosition);
			this.activity.items.add(this.activity.selectedPosition + 1, item);
			this.activity.selectedPosition = this.activity.selectedPosition + 1;
			this.activity.adapter.notifyDataSetChanged();
			this.activity.listView.setSelection(this.activity.selectedPosition);
			this.activity.listView.requestFocus();
			// Reaching the last position disables down; after a move there is always an item
			// above, so up is enabled.
			if (this.activity.selectedPosition == this.activity.items.size() - 1) {
				this.activity.downButton.setEnabled(false);
			}
			this.activity.upButton.setEnabled(true);
		}
	}

}
