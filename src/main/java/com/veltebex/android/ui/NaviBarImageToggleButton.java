package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veltebex.android.format.AspectFit;

/**
 * Toggle variant of the navigation bar image button: a tap or Enter/D-pad centre flips the checked
 * state before the click listener runs.
 */
public class NaviBarImageToggleButton extends NaviBarImageButton
{
	private boolean checked = false;

	public NaviBarImageToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Reads the checked attribute from the app's own resource namespace; it is false when the
		// attribute is absent.
		checked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/com.veltebex.android.neofilerfree", "checked", false);
	}

	/**
	 * @param checked The new state of the Widget.
	 */
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		// postInvalidate allows the state to be changed from a non-UI thread and still schedules a
		// redraw.
		postInvalidate();
	}

	public final boolean isChecked()
	{
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = getWidth();
		int h = getHeight();

		// 背景を描く
		if (isEnabled())
		{
			if (pressing)
			{
				switch (backgroundType)
				{
					case 1:
						if (firstPressedBackground != null)
						{
							firstPressedBackground.setBounds(0, 0, w, h);
							firstPressedBackground.draw(canvas);
						}
						break;

					case 2:
						if (secondPressedBackground != null)
						{
							secondPressedBackground.setBounds(0, 0, w, h);
							secondPressedBackground.draw(canvas);
						}
						break;

					case 3:
						if (pressedBackground != null)
						{
							pressedBackground.setBounds(0, 0, w, h);
							pressedBackground.draw(canvas);
						}
						break;

					default:
						if (pressedBackground != null)
						{
							pressedBackground.setBounds(0, 0, w, h);
							pressedBackground.draw(canvas);
						}
				}
			}
			else
			{
				switch (backgroundType)
				{
					case 1:
						if (firstNormalBackground != null)
						{
							firstNormalBackground.setBounds(0, 0, w, h);
							firstNormalBackground.draw(canvas);
						}
						break;

					case 2:
						if (secondNormalBackground != null)
						{
							secondNormalBackground.setBounds(0, 0, w, h);
							secondNormalBackground.draw(canvas);
						}
						break;

					case 3:
						// For background type 3, the pressed background also marks the checked
						// state, and an unchecked button draws no background at all.
						if (checked && pressedBackground != null)
						{
							pressedBackground.setBounds(0, 0, w, h);
							pressedBackground.draw(canvas);
						}
						break;

					default:
						if (normalBackground != null)
						{
							normalBackground.setBounds(0, 0, w, h);
							normalBackground.draw(canvas);
						}
				}
			}
		}
		else // 無効
		{
			switch (backgroundType)
			{
				case 1:
					if (firstDisabledBackground != null)
					{
						firstDisabledBackground.setBounds(0, 0, w, h);
						firstDisabledBackground.draw(canvas);
					}
					break;

				case 2:
					if (secondDisabledBackground != null)
					{
						secondDisabledBackground.setBounds(0, 0, w, h);
						secondDisabledBackground.draw(canvas);
					}
					break;

				case 3:
					// A disabled type 3 button still shows its checked state through the pressed
					// background.
					if (checked && pressedBackground != null)
					{
						pressedBackground.setBounds(0, 0, w, h);
						pressedBackground.draw(canvas);
					}
					break;

				default:
					if (disabledBackground != null)
					{
						disabledBackground.setBounds(0, 0, w, h);
						disabledBackground.draw(canvas);
					}
			}
		}

		// 角丸の枠を描く
		if (showFrame)
		{
			frameRect.top = 0f;
			frameRect.left = 0f;
			frameRect.right = w;
			frameRect.bottom = h;
			// The 8 px corner radius is fixed and does not scale with the view size.
			canvas.drawRoundRect(frameRect, 8f, 8f, framePaint);
		}

		// アイコンを描く
		if (icon != null)
		{
			// Icon bounds are computed only once, so if the view is resized later the icon keeps
			// its first fitted rectangle.
			if (!iconBoundsSet)
			{
				Rect r = AspectFit.computeFitRect(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), w, h, false);
				// When no fit rectangle comes back, nothing more is drawn in this pass and the
				// flag stays unset, so the next draw tries again.
				if (r == null)
					return;
				icon.setBounds(r);
				iconBoundsSet = true;
			}

			if (isEnabled())
			{
				// A checked icon is drawn slightly faded at alpha 200, and a disabled icon at
				// alpha 125.
				if (checked)
					icon.setAlpha(200);
				else
					icon.setAlpha(255);
			}
			else
			{
				icon.setAlpha(125);
			}
			icon.draw(canvas);
			// The alpha is reset to 255 because the drawable may be shared with other views.
			icon.setAlpha(255);
		}
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.KeyEvent.Callback#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = true;

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_ENTER: /* FALLTHROUGH */
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// A disabled button falls through to super so that the key is not swallowed.
				if (isEnabled())
				{
					pressing = false;
					clickConsumed = true;
					// The state flips before performClick, so listeners see the new checked value.
					checked = !checked;
					invalidate();
					performClick();
					break;
				}
				/* FALLTHROUGH */

			default: // 処理しなかったのでsuperを呼ぶ
				result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = true;

		if (isEnabled())
		{
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN: // 押さえた
					// This check is already guaranteed by the enclosing isEnabled test.
					if (isEnabled())
					{
						clickConsumed = false;
						pressing = false;
						// The press only counts when the touch lands inside the view, with the
						// edges included.
						if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
						{
							pressing = true;
						}
						invalidate();
					}
					break;

				case MotionEvent.ACTION_UP: /* FALLTHROUGH */
				case MotionEvent.ACTION_CANCEL: // 離した
					pressing = false;
					// CANCEL shares this branch, so a cancel that ends inside the bounds still
					// toggles the button and clicks it.
					if (!clickConsumed && x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
					{
						clickConsumed = true;
						checked = !checked;
						performClick();
					}
					invalidate();
					// Returns without calling super, so the base class never sees the release and
					// cannot fire a second click.
					return result;

				case MotionEvent.ACTION_MOVE: // 移動
					// Once the finger leaves the bounds, clickConsumed stays true and the press is
					// not restored, even if the finger moves back inside.
					if (isEnabled() && !clickConsumed)
					{
						clickConsumed = true;
						pressing = false;
						if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
						{
							clickConsumed = false;
							pressing = true;
						}
						invalidate();
					}
					break;

				default:
			}

			result = super.onTouchEvent(event);
		}

		return result;
	}
}
