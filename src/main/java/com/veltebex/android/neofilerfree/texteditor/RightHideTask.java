/*
 * After the delay, reschedules while the right handle is dragged; otherwise clears selectionMode,
 * hides the handle and marks the controller idle.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * ハンドルの自動非表示処理
 */
final class RightHideTask implements Runnable
{
	final RightHandleController owner;

	RightHideTask(RightHandleController owner)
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
