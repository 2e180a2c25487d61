/*
 * After the delay: if dragged, reschedules unless caretDrag is set, then does nothing; otherwise
 * hides the middle handle and marks it idle.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * ハンドルの自動非表示処理
 */
final class MiddleHideTask implements Runnable
{
	final MiddleHandleController owner;

	MiddleHideTask(MiddleHandleController owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (owner.handle.isDragging() == true)
		{
			if (owner.editView.caretDrag != true)
				owner.scheduleHide();
		}
		else
		{
			owner.hideHandle();
			owner.idle = true;
		}
	}
}
