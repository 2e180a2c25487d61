/*
 * Drives the left selection handle of a TextEditView. refresh places and shows it at one end of
 * the selection, selectRange moves that end while the handle is dragged, and a delayed
 * LeftHideTask fades and hides it. When handlesAutoHide is on, the left and right handles restart
 * each other's hide timers, so they fade together. All anchor, cursor, selection and flag state
 * lives in shared TextEditView fields; this class reads and writes them and moves the popup
 * handle.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.veltebex.android.util.ExceptionFormatter;

/**
 * Controller for the left selection handle.
 */
public final class LeftHandleController implements TextEditCallback
{
	/**
	 * Posted on editView with a 4100 ms delay; scheduleHide removes any pending copy first, so at
	 * most one is queued.
	 */
	protected final Runnable hideTask;
	/**
	 * Set by the hide task once it has hidden the handle and cleared by refresh; while true,
	 * clearSelection does not restart the timer.
	 */
	protected boolean idle;

	protected AlphaAnimation fadeAnimation;

	protected final SelectionHandle handle;

    final TextEditView editView;

    protected LeftHandleController(TextEditView editView)
	{
		this.editView = editView;

        idle = true;

        hideTask = new LeftHideTask(this);

        handle = new SelectionHandle(editView, this, 0);
		// Fades from 0.8 to 0.1 alpha over 4100 ms, the same span as the hide delay, so the handle
		// is nearly transparent when the task hides it.
		fadeAnimation = new AlphaAnimation(0.8f, 0.1f);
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
		// Restarting the right handle's timer as well keeps both handles fading in step.
		if (editView.handlesAutoHide == true)
		{
			scheduleHide();
			editView.rightHandle.scheduleHide();
		}
	}

    @Override
    public final void hideHandle()
	{
        handle.hide();
		handle.clearAnimation();
		editView.removeCallbacks(hideTask);

		// 選択範囲変更フラグの強制初期化
		if (editView.handlesAutoHide == true)
			editView.selectionMode = false;
    }

    @Override
    public final void refresh()
	{
		handle.clearAnimation();
        idle = false;

        // anchorFirst decides which end of the selection the left handle marks: the anchor if it is
        // true, the caret if it is false.
        if (editView.anchorFirst)
		{
			int virtualX = editView.anchorX;
			int virtualY = editView.anchorY;

			// When the line is off-screen the handle is not shown; only its text position is
			// stored, so checkPosition can test it later.
			if (isVisibleAt(virtualY))
			{
				showAt(editView.anchorX, editView.anchorY);
				handle.show();
				if (editView.handlesAutoHide == true)
				{
					handle.startAnimation(fadeAnimation);
					scheduleHide();
				}
			}
			else
			{
				handle.textX = editView.anchorX;
				handle.textY = editView.anchorY;
			}
		}
		else
		{
			int virtualX = editView.caretX;
			int virtualY = editView.cursorY;

			if (isVisibleAt(virtualY))
			{
				showAt(editView.caretX, editView.cursorY);
				handle.show();
				if (editView.handlesAutoHide == true)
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
    }

	public final boolean isVisibleAt(int textY)
	{
        int areaTop = editView.scrollView.getScrollY();
        int areaBottom = areaTop + editView.viewHeight;

        // The line span textY..textY+lineHeight must overlap the visible span
        // scrollY..scrollY+viewHeight, both ends inclusive. Example: scrollY 100, viewHeight 500,
        // lineHeight 20: textY 80 gives 100 >= 100 and is visible, textY 601 is not.
        return (textY + editView.lineHeight >= areaTop && textY <= areaBottom);
    }

    @Override
    public final void clearSelection()
	{
        handle.checkPosition();
		// checkPosition hides or refreshes the handle by visibility; the timer is then restarted
		// only without a caret drag, with auto-hide on and before the hide task has run.
		if (editView.caretDrag == false && editView.handlesAutoHide == true && idle == false)
			scheduleHide();
    }

	@Override
	public final void onTouchModeChanged(boolean isInTouchMode)
	{
        if (!isInTouchMode)
			hideHandle();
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

			// hit is null when no line matches, and then nothing changes. Elements used: [0] line,
			// [2] column, [3] and [4] the x and y stored for anchor or caret, [5] the display
			// column; [1] is only passed to scrollCursorIntoView.
			int[] hit = editView.findLineAt(textX, textY);

			if (hit != null)
			{
			 	// アンカー処理
				if (editView.anchorFirst)
				{
					if (hit[0] < editView.cursorLine || (hit[0] == editView.cursorLine && hit[2] < editView.cursorColumn))
					{
						editView.selectionAnchorLine = hit[0];
						editView.selectionAnchorColumn = hit[2];
						editView.anchorX = hit[3];
						editView.anchorY = hit[4];
						TextLayoutData limitLine = (TextLayoutData) editView.lines.get(editView.selectionAnchorLine);
						int[] offsets = TextEditView.findLineOffset(limitLine, editView.selectionAnchorColumn);
						int rowIndex = offsets[0];
						float offsetX = limitLine.lineOffsets[rowIndex];
						// When scrolling was needed the method returns here, skipping handle
						// placement, redraw and the timer restart.
						if (editView.scrollCursorIntoView(hit[0], hit[1], hit[4], true) == true)
							return;
						// If the row start plus padding lies right of the touch x, the touch is
						// left of the text; only a negative x pins the handle to 0, any other case
						// uses the hit x.
						if (offsetX + editView.paddingLeft > textX)
						{
							// 左端を超えた場合の補正
							if (textX < 0)
								handle.updatePosition(0, hit[4]);
							else
								handle.updatePosition(hit[3], hit[4]);
						}
						else
						{
							handle.updatePosition(hit[3], hit[4]);
						}
						editView.renderVisibleLines();
					}
				 }
				else if (hit[0] < editView.selectionAnchorLine || (hit[0] == editView.selectionAnchorLine && hit[2] < editView.selectionAnchorColumn))
				{
					// 前カーソル位置を更新する
					if (editView.cursorLine != hit[0])
					{
						// The cursor line and its layout are replaced only when the line changes.
						editView.cursorLine = hit[0];
						editView.currentLine = (TextLayoutData) editView.lines.get(hit[0]);
					}
					// This branch runs without anchorFirst, so the left handle is the caret,
					// accepted only strictly before the anchor; the caret column and selection end
					// column are set together.
					editView.cursorY = hit[4];
					editView.selectionEndLine = editView.cursorLine;
					// The cursor column and selectionEndColumn are kept equal here.
					editView.selectionEndColumn = editView.cursorColumn = hit[2];
					editView.caretX = hit[3];
					editView.caretDisplayColumn = hit[5];
					if (editView.scrollCursorIntoView(editView.cursorLine, hit[1], editView.cursorY, true) == true)
						return;
					editView.notifyCursorMoved();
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
					editView.renderVisibleLines();
				}
				// Runs for every non-null hit, accepted or not, so touching keeps both handles'
				// timers alive.
				if (editView.handlesAutoHide)
				{
					scheduleHide();
					editView.rightHandle.scheduleHide();
				}
			}
        }
		catch (Throwable e)
		{
			// Failures are logged, the blink paused and the error passed to changeListener instead
			// of leaving the touch handling.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			editView.blinkHandler.pause();
			editView.changeListener.onError(e);
        }
    }
}
