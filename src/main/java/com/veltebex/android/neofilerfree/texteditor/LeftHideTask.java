/*
 * After the delay, reschedules while the left handle is dragged; otherwise clears selectionMode,
 * hides the handle and marks the controller idle.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * ハンドルの自動非表示処理
 */
final class LeftHideTask implements Runnable
{
	final LeftHandleController owner;

	LeftHideTask(LeftHandleController owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (owner.handle.isDragging() == true)
			owner.scheduleHide();
		else
		{
			// 選択範囲変更フラグの初期化
			owner.editView.selectionMode = false;
			owner.hideHandle();
			owner.idle = true;
		}
	}
}
