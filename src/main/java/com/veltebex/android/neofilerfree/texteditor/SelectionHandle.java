/*
 * Draws one handle as a View inside a PopupWindow and turns drags on it into calls on its
 * TextEditCallback controller. The type (0 left, 1 middle, 2 right) picks the drawable and the
 * horizontal offset used to place it. show and updatePosition turn text coordinates into window
 * coordinates using the editor's location in the window. onTouchEvent records the grab point on
 * ACTION_DOWN, turns each ACTION_MOVE into text coordinates for selectRange, and on release or
 * cancel clears the drag state and may settle the caret drag or drop the selection.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

/**
 * View that draws a text selection handle inside a PopupWindow.
 * Handle types: 0 = left, 1 = middle, 2 = right.
 */
public final class SelectionHandle extends View
{
    final TextEditView editView;

    protected PopupWindow popup;
    protected Drawable handleDrawable;
    protected Drawable dndDrawable;

    protected TextEditCallback controller;

    /**
     * Reused buffer for getLocationInWindow, so positioning allocates nothing per call.
     */
    protected final int[] location;

    /**
     * Subtracted from the text x when placing the popup: 7/8 of the drawable width for the left
     * handle, 1/8 for the right, 1/2 for the middle. Example: a 40 px left drawable gives
     * round(35.0) = 35.
     */
    protected int offsetX;
    protected int offsetY;
    protected int handleType = 1;

    /**
     * Touch point inside the handle at ACTION_DOWN, subtracted during moves so the grab point
     * stays under the finger.
     */
    protected int downX;
    protected int downY;
    protected final int touchRadius;

    protected boolean dragging = false;
    /**
     * Scroll offset at the last down or move; its difference from the current scroll is added to
     * the computed y.
     */
    protected int scrollStartY = 0;
    /**
     * Time of the last accepted move outside the margins; 0 means none yet in this drag.
     */
    protected long lastDragTime = 0;

    /**
     * Last text position set by updatePosition or stored by a controller while off-screen;
     * checkPosition tests textY.
     */
    protected int textX;
    protected int textY;

    public SelectionHandle(TextEditView editView, TextEditCallback controller, int handleType)
    {
		super(editView.getContext());
        this.editView = editView;
		touchRadius = 100;
        location = new int[2];

        this.controller = controller;

        Context context = editView.getContext();
        popup = new PopupWindow(context, null);
        // With clipping off, the popup may extend past the window edges.
        popup.setClippingEnabled(false);

        Resources resources = getResources();
		popup.setBackgroundDrawable(resources.getDrawable(R.drawable.default_transparent));

        this.handleType = handleType;
        offsetY = 0;

        switch (handleType)
		{
			case 0:
                // ドローアブルの取得
				handleDrawable = getContext().getResources().getDrawable(R.drawable.text_select_handle_left);
				// 0xb4 is 180 of 255, about 70% opacity.
				handleDrawable.setAlpha(0xb4);
                // カーソル位置調整値の取得
                offsetX = Math.round(handleDrawable.getIntrinsicWidth() / 8.0f * 7.0f);
				break;
			case 2:
                // ドローアブルの取得
				handleDrawable = getContext().getResources().getDrawable(R.drawable.text_select_handle_right);
				handleDrawable.setAlpha(0xb4);
                // カーソル位置調整値の取得
                offsetX = Math.round(handleDrawable.getIntrinsicWidth() / 8.0f);
				break;
			default:
                // ドローアブルの取得
				handleDrawable = getContext().getResources().getDrawable(R.drawable.text_select_handle_middle);
                // Only the middle handle gets the drag-and-drop drawable, which onDraw uses while
                // caretDrag is set.
                dndDrawable = getContext().getResources().getDrawable(R.drawable.text_dnd_handle_middle);
				dndDrawable.setAlpha(0xb4);
                // カーソル位置調整値の取得
                offsetX = handleDrawable.getIntrinsicWidth() / 2;
				break;
		}

		invalidate(); // 再描画
    }

    public final void show()
	{
        // The popup content is set to this view on each show.
        popup.setContentView(this);

		int[] location = this.location;
		editView.getLocationInWindow(location);

        // カーソルハンドルの表示
		switch (handleType)
		{
			case 0:
				// x adds the editor's window x and left padding and subtracts offsetX; y is the
				// line top plus lineHeight minus descent, placing the popup under the text line.
				if (editView.anchorFirst)
					popup.showAtLocation(editView, 0, location[0] + editView.anchorX - offsetX + editView.paddingLeft, location[1] + editView.anchorY + editView.lineHeight - editView.descent);
				else
					popup.showAtLocation(editView, 0, location[0] + editView.caretX - offsetX + editView.paddingLeft, location[1] + editView.cursorY + editView.lineHeight - editView.descent);
				// Full alpha while handlesAutoHide is set, when the fade animation runs; 0xb4
				// otherwise.
				if (editView.handlesAutoHide == true) {
					handleDrawable.setAlpha(0xff);
                } else {
					handleDrawable.setAlpha(0xb4);
                }
                break;
            case 2:
                if (editView.anchorFirst)
					popup.showAtLocation(editView, 0, location[0] + editView.caretX - offsetX + editView.paddingLeft, location[1] + editView.cursorY + editView.lineHeight - editView.descent);
				else
					popup.showAtLocation(editView, 0, location[0] + editView.anchorX - offsetX + editView.paddingLeft, location[1] + editView.anchorY + editView.lineHeight - editView.descent);
                if (editView.handlesAutoHide == true) {
					handleDrawable.setAlpha(0xff);
                } else {
					handleDrawable.setAlpha(0xb4);
                }
				break;
			case 1:
				// The middle drawable is made opaque only without a caret drag; otherwise its
				// alpha is left unchanged.
				if (editView.caretDrag == false) {
					handleDrawable.setAlpha(0xff);
                }
                popup.showAtLocation(editView, 0, location[0] + editView.caretX - offsetX + editView.paddingLeft, location[1] + editView.cursorY + editView.lineHeight - editView.descent);
				break;
		}
    }

    protected final void updatePosition(int textX, int textY)
	{
		// Unlike show, this also subtracts offsetY (0 from the constructor) and sets the popup
		// size to the drawable's intrinsic size.
		int[] location = this.location;
		editView.getLocationInWindow(location);
		this.textX = textX;
		this.textY = textY;
        // カーソルハンドルの位置を設定
		popup.update(location[0] + textX - offsetX + editView.paddingLeft, location[1] + textY - offsetY + editView.lineHeight - editView.descent,
				handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
    }

    public final void hide()
	{
		// Resetting dragging lets the hide tasks treat the handle as released.
		dragging = false;
		clearAnimation();
        popup.dismiss();
    }

    public final boolean isShowing()
	{
        return popup.isShowing();
    }

    final boolean isDragging()
	{
        return dragging;
    }

    final void checkPosition()
	{
		// Visibility of textY is checked through the editor's controller matching this type, and
		// the result is applied through this handle's own controller.
		switch (handleType)
		{
			case 0:
                if (editView.leftHandle.isVisibleAt(textY) == false)
					controller.hideHandle();
				else
					controller.refresh();
                break;
            case 2:
				if (editView.rightHandle.isVisibleAt(textY) == false)
					controller.hideHandle();
				else
					controller.refresh();
				break;
			default:
				if (editView.middleHandle.isVisibleAt(textY) == false)
					controller.hideHandle();
				else
					controller.refresh();
				break;
		}
	}

    @Override
    public final void onDraw(Canvas c)
	{
		switch (handleType)
		{
			// Every type except 1 draws the plain handle drawable.
			default:
                handleDrawable.setBounds(0, 0, handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
                handleDrawable.draw(c);
				break;
			case 1:
				if (editView.caretDrag == true) {
					dndDrawable.setBounds(0, 0, dndDrawable.getIntrinsicWidth(), dndDrawable.getIntrinsicHeight());
					dndDrawable.draw(c);
				} else {
					handleDrawable.setBounds(0, 0, handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
					handleDrawable.draw(c);
				}
				break;
		}
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
        // The view is exactly the drawable's intrinsic size.
        setMeasuredDimension(handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
	{
		try
		{
            final int action = ev.getAction();
			// getX and getY are relative to this handle view, so they give the grab point within
			// the drawable.
			final int rawX = (int)(ev.getX());
			final int rawY = (int)(ev.getY());

			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					final int[] location = this.location;
					editView.getLocationInWindow(location);
					downX = rawX;
					downY = rawY;

					scrollStartY = editView.scrollView.getScrollY();
					dragging = true;

					switch (handleType)
					{
						case 0:
						case 2:
							break;

						default:
							if (editView.caretDrag == false)
							{
                                // For the middle handle without a caret drag: a plain touch drops
                                // an existing selection, and sticky shift starts an empty
                                // selection anchored at the caret.
                                if (editView.selectionMode == false && editView.stickyShift == false && editView.selecting)
								{
									editView.selecting = false;
									editView.notifySelectionChanged();
								}
								else if (editView.stickyShift == true && !editView.selecting)
								{
									editView.selecting = true;
									editView.selectionAnchorLine = editView.cursorLine;
									editView.selectionAnchorColumn = editView.cursorColumn;
									editView.anchorX = editView.caretX;
									editView.anchorY = editView.cursorY;
									editView.selectionEndLine = editView.cursorLine;
									editView.selectionEndColumn = editView.cursorColumn;
									editView.notifySelectionChanged();
								}
							}
                            break;
                    }
					// At every touch start the controller rechecks visibility and restarts its
					// hide timer.
					controller.clearSelection();
					break;

				case MotionEvent.ACTION_MOVE:
					// スクロールを検出する
					final int curScrollY = editView.scrollView.getScrollY();

                    final int[] location2 = this.location;
					editView.getLocationInWindow(location2);
					// Raw position minus grab point gives the handle's screen position;
					// subtracting the editor's window location and adding offsetX gives text x.
					// Example: rawX 300, downX 10, editor x 20, offsetX 35 gives 305.
					final float rawX2 = ev.getRawX();
					final float rawY2 = ev.getRawY();
                    // 新しい位置を計算する
					float newPosX = rawX2 - downX - location2[0] + offsetX;
					// y also adds scrollStartY minus the current scroll; if scrollY grew by 40
					// since the last event, 40 is subtracted.
					float newPosY = rawY2 - downY - location2[1] + offsetY + (scrollStartY - curScrollY);

                    // Negative positions are clamped to 0.
                    if (newPosX < 0)
						newPosX = 0;
					if (newPosY < 0)
						newPosY = 0;
					// 画面外に飛び出した場合はタイマーをチェック
					if (newPosY < (editView.scrollView.getScrollY() + editView.topMargin) || newPosY > (editView.scrollView.getScrollY() + editView.viewHeight) - editView.bottomMargin)
					{
						// Moves outside the band from topMargin below the scroll top to
						// bottomMargin above the visible bottom are limited to one per 100 ms; a
						// skipped move only calls clearSelection. Example: last accepted at 1000,
						// a move at 1060 is skipped, at 1120 accepted.
						long curTime = SystemClock.uptimeMillis();
  						// タイマーが規定値以内の場合は処理を抜ける
						if (lastDragTime != 0 && curTime - lastDragTime < 100)
						{
							controller.clearSelection();
							break;
						}
						lastDragTime = curTime;
					}
					controller.selectRange(Math.round(newPosX), Math.round(newPosY));
					// The next move then only counts scrolling after this point.
					if (curScrollY != scrollStartY)
					{
						scrollStartY = curScrollY;
					}
					// Listeners hear of the selection change after each move while selecting.
					if (editView.selectionMode == true || editView.stickyShift == true)
						editView.notifySelectionChanged();
                    break;

				case MotionEvent.ACTION_UP:
					// Ending a caret drag calls moveSelectionToCursor; otherwise, for the middle
					// handle without selection mode or shift lock, selecting and sticky shift are
					// cleared and the view repainted.
					if (editView.caretDrag == true)
					{
						editView.moveSelectionToCursor();
					}
					else if (handleType == 1 &&
						(editView.selectionMode == false && editView.shiftLocked == false))
					{
						editView.selecting = false;
						editView.stickyShift = false;
						editView.notifySelectionChanged();
						editView.notifyStateChanged();
						editView.renderVisibleLines();
					}
					// スクロールタイマーの初期化
					dragging = false;
					lastDragTime = 0;
					break;
				// Cancel does the same clean-up as release, but for any handle type and without
				// moveSelectionToCursor.
				case MotionEvent.ACTION_CANCEL:
					// スクロールタイマーの初期化
					dragging = false;
					lastDragTime = 0;
					if (editView.caretDrag == false && (editView.selectionMode == false && editView.shiftLocked == false))
					{
						editView.selecting = false;
						editView.stickyShift = false;
						editView.notifySelectionChanged();
						editView.notifyStateChanged();
						editView.renderVisibleLines();
					}
                    break;

                default :
                    break;
            }
        }
		catch (Throwable e)
		{
			// Failures are logged, the blink paused and the error passed to changeListener.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			editView.blinkHandler.pause();
			editView.changeListener.onError(e);
        }

        // The event is consumed even after a failure, so the handle keeps receiving the rest of
        // the gesture.
        return true;
    }
}
