/*
 * Drives the single insertion handle at the caret. refresh shows it at caretX/cursorY when that
 * line is visible, selectRange moves the caret through moveDragPoint while the handle is dragged,
 * and MiddleHideTask hides it after 4100 ms. Unlike the selection handles it ignores
 * handlesAutoHide; showAt, refresh and clearSelection only restart its timer while caretDrag is
 * unset. Cursor and selection state is read from and written to the shared TextEditView.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.veltebex.android.util.ExceptionFormatter;

/**
 * Controller for the middle insertion handle.
 */
public final class MiddleHandleController implements TextEditCallback
{
	protected final Runnable hideTask;
	protected boolean idle;

	protected AlphaAnimation fadeAnimation;

	protected final SelectionHandle handle;

    final TextEditView editView;

    protected MiddleHandleController(TextEditView editView)
	{
		this.editView = editView;

        idle = true;

        hideTask = new MiddleHideTask(this);

        handle = new SelectionHandle(editView, this, 1);
		// Fades to fully transparent, while the selection handles stop at 0.1.
		fadeAnimation = new AlphaAnimation(0.8f, 0.0f);
		fadeAnimation.setDuration(4100);
		fadeAnimation.setStartOffset(0);
		handle.setAnimation(fadeAnimation);
    }

    public final boolean isHandleShowing()
	{
        return handle.isShowing();
    }

    public final void showAt(int textX, int textY)
	{
		handle.updatePosition(textX, textY);
		// During a caret drag the position is updated but the hide timer is left as it is.
		if (editView.caretDrag == false)
			scheduleHide();
	}

    @Override
    public final void hideHandle()
	{
        // Hides the handle and cancels any pending auto-hide.
        handle.hide();
		handle.clearAnimation();
		editView.removeCallbacks(hideTask);
    }

    @Override
    public final void refresh()
	{
		handle.clearAnimation();
        idle = false;

		int virtualX = editView.caretX;
		int virtualY = editView.cursorY;

		// Off-screen, only the text position is kept for later visibility checks.
		if (isVisibleAt(virtualY))
		{
            showAt(editView.caretX, editView.cursorY);
            handle.show();
			if (editView.caretDrag == false)
			{
                handle.startAnimation(fadeAnimation);
                scheduleHide();
			}
		}
		else
		{
            handle.textX = editView.caretX;
			handle.textY = editView.cursorY;
		}
    }

    public final boolean isVisibleAt(int textY)
	{
        int areaTop = editView.scrollView.getScrollY();
        int areaBottom = areaTop + editView.viewHeight;

        return (textY + editView.lineHeight >= areaTop && textY <= areaBottom);
    }

    protected final void scheduleHide()
	{
		editView.removeCallbacks(hideTask);
		editView.postDelayed(hideTask, 4100L);
		handle.clearAnimation();
		handle.startAnimation(fadeAnimation);
    }

    @Override
    public final void selectRange(int textX, int textY)
	{
		try
		{
			editView.blinkReset = true;

			editView.scheduleBlink();

			if (editView.caretDrag == false && editView.stickyShift == false)
				editView.selecting = false;

			// Without caret drag or sticky shift, selecting was just cleared, so the drag moves a
			// bare caret. A null result changes nothing; only moved[0] is read, and when true the
			// handle is repositioned.
			boolean[] moved = editView.moveDragPoint(textX, textY);

			if (moved != null)
			{
				editView.notifyCursorMoved();
				if (moved[0])
				{
					TextLayoutData currentLine = editView.currentLine;
					int[] offsets = TextEditView.findLineOffset(editView.currentLine, editView.cursorColumn);
					int rowIndex = offsets[0];
					if ((float) currentLine.lineOffsets[rowIndex] + editView.paddingLeft > textX)
					{
						// 左端を超えた場合の補正
						if (textX < 0)
							handle.updatePosition(0, editView.cursorY);
						else
							handle.updatePosition(editView.caretX, editView.cursorY);
					}
					else
					{
						handle.updatePosition(editView.caretX, editView.cursorY);
					}
					// Without a caret drag: in selection mode or sticky shift the selection
					// follows the caret and is redrawn, first calling updateVisibleLines if the
					// scroll offset differs from lastScrollY; otherwise a leftover selection is
					// dropped and redrawn once, and with none nothing is repainted.
					if (editView.caretDrag == false)
					{
						if (editView.selectionMode == true || editView.stickyShift == true)
						{
							// 選択モードの場合の処理
							if (editView.lastScrollY != editView.scrollView.getScrollY())
								editView.updateVisibleLines();
							editView.renderVisibleLines();
						}
						else
						{
							// テキストの選択解除
							if (editView.selecting == true)
							{
								// Cleared before repainting, so the redraw shows no selection.
								editView.selecting = false;
								if (editView.lastScrollY != editView.scrollView.getScrollY())
									editView.updateVisibleLines();
								editView.renderVisibleLines();
							}
						}
					}
				}
				// Restarted after every non-null result, including during a caret drag.
				scheduleHide();
			}
		}
        catch (Throwable e)
		{
			// Failures are logged, the blink paused and the error passed to changeListener.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			editView.blinkHandler.pause();
			editView.changeListener.onError(e);
        }
    }

    @Override
    public final void clearSelection()
	{
        handle.checkPosition();
		// Unlike the selection handles, no handlesAutoHide check applies here.
		if (editView.caretDrag == false && idle == false)
			scheduleHide();
    }

	@Override
	public final void onTouchModeChanged(boolean isInTouchMode)
	{
        if (!isInTouchMode)
			hideHandle();
    }
}
