/*
 * A navigation-bar image button that also keeps a checked state, flipped on each completed tap or
 * Enter/centre key release. Drawing picks a background drawable by enabled state, press state and
 * backgroundKind, adds a rounded focus frame, then fits and draws the icon. The touch and key
 * handlers update the inherited pressed and released flags, redraw, and call performClick after
 * toggling, so click listeners already see the new state.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.veltebex.android.format.AspectFit;

public class NaviBarImageToggleButton extends NaviBarImageButton
{
	private boolean checked = false;

	public NaviBarImageToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The initial state comes from a boolean checked attribute in the app's resource
		// namespace, defaulting to false.
		checked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/com.veltebex.android.neofilerfree", "checked", false);
	}

	/**
	 * @param checked The new state of the Widget.
	 */
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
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
			if (pressed)
			{
				// While pressed, kinds 1 and 2 use their own on drawables, while kind 3 and any
				// other value use the style-0 on drawable.
				switch (backgroundKind)
				{
					case 1:
						if (style1OnDrawable != null)
						{
							style1OnDrawable.setBounds(0, 0, w, h);
							style1OnDrawable.draw(canvas);
						}
						break;

					case 2:
						if (style2OnDrawable != null)
						{
							style2OnDrawable.setBounds(0, 0, w, h);
							style2OnDrawable.draw(canvas);
						}
						break;

					case 3:
						if (style0OnDrawable != null)
						{
							style0OnDrawable.setBounds(0, 0, w, h);
							style0OnDrawable.draw(canvas);
						}
						break;

					default:
						if (style0OnDrawable != null)
						{
							style0OnDrawable.setBounds(0, 0, w, h);
							style0OnDrawable.draw(canvas);
						}
				}
			}
			else
			{
				switch (backgroundKind)
				{
					case 1:
						if (style1OffDrawable != null)
						{
							style1OffDrawable.setBounds(0, 0, w, h);
							style1OffDrawable.draw(canvas);
						}
						break;

					case 2:
						if (style2OffDrawable != null)
						{
							style2OffDrawable.setBounds(0, 0, w, h);
							style2OffDrawable.draw(canvas);
						}
						break;

					case 3:
						// Kind 3 shows the on drawable only while checked and otherwise draws no
						// background, which is how checked shows up there; other kinds ignore
						// checked in the background.
						if (checked && style0OnDrawable != null)
						{
							style0OnDrawable.setBounds(0, 0, w, h);
							style0OnDrawable.draw(canvas);
						}
						break;

					default:
						if (style0OffDrawable != null)
						{
							style0OffDrawable.setBounds(0, 0, w, h);
							style0OffDrawable.draw(canvas);
						}
				}
			}
		}
		else // 無効
		{
			// A disabled button uses each kind's disabled drawable, except kind 3, which again
			// draws the on drawable only when checked.
			switch (backgroundKind)
			{
				case 1:
					if (style1DisabledDrawable != null)
					{
						style1DisabledDrawable.setBounds(0, 0, w, h);
						style1DisabledDrawable.draw(canvas);
					}
					break;

				case 2:
					if (style2DisabledDrawable != null)
					{
						style2DisabledDrawable.setBounds(0, 0, w, h);
						style2DisabledDrawable.draw(canvas);
					}
					break;

				case 3:
					if (checked && style0OnDrawable != null)
					{
						style0OnDrawable.setBounds(0, 0, w, h);
						style0OnDrawable.draw(canvas);
					}
					break;

				default:
					if (style0DisabledDrawable != null)
					{
						style0DisabledDrawable.setBounds(0, 0, w, h);
						style0DisabledDrawable.draw(canvas);
					}
			}
		}

		// 角丸の枠を描く
		if (focused)
		{
			cornerRect.top = 0f;
			cornerRect.left = 0f;
			cornerRect.right = w;
			cornerRect.bottom = h;
			// The frame covers the whole view with corner radius 8 on both axes, drawn with the
			// inherited stroke paint.
			canvas.drawRoundRect(cornerRect, 8f, 8f, strokePaint);
		}

		// アイコンを描く
		if (image != null)
		{
			// Icon bounds are computed only once, so if the view is resized later the image keeps
			// its first fitted rectangle.
			if (!boundsSet)
			{
				Rect r = AspectFit.computeFitRect(image.getIntrinsicWidth(), image.getIntrinsicHeight(), w, h, false);
				// Without a fit rectangle the icon is skipped and boundsSet stays false, so the
				// fit is tried again on the next draw.
				if (r == null)
					return;
				image.setBounds(r);
				boundsSet = true;
			}

			if (isEnabled())
			{
				// A checked image is drawn slightly faded at alpha 200, and a disabled image at
				// alpha 125.
				if (checked)
					image.setAlpha(200);
				else
					image.setAlpha(255);
			}
			else
			{
				image.setAlpha(125);
			}
			image.draw(canvas);
			// Alpha is reset to 255 afterwards so the drawable is not left faded after drawing.
			image.setAlpha(255);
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
				// Enter and centre key releases toggle the state only when enabled; a disabled
				// button falls through to the superclass, as do all other keys.
				if (isEnabled())
				{
					pressed = false;
					released = true;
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

		// A disabled button consumes every touch event, returning true without calling the
		// superclass.
		if (isEnabled())
		{
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN: // 押さえた
					if (isEnabled())
					{
						released = false;
						pressed = false;
						// A press counts only if the down point lies within 0..width and
						// 0..height, edges included.
						if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
						{
							pressed = true;
						}
						invalidate();
					}
					break;

				case MotionEvent.ACTION_UP: /* FALLTHROUGH */
				case MotionEvent.ACTION_CANCEL: // 離した
					pressed = false;
					// The toggle fires only if the finger is still inside and has not left the
					// bounds since the press; released then blocks a second toggle.
					if (!released && x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
					{
						released = true;
						checked = !checked;
						performClick();
					}
					invalidate();
					// Returns true here without calling the superclass, so the base class never
					// handles the release itself.
					return result;

				case MotionEvent.ACTION_MOVE: // 移動
					// Once the finger leaves the bounds, released stays true and the press is
					// not restored, even if the finger moves back inside.
					if (isEnabled() && !released)
					{
						released = true;
						pressed = false;
						if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight())
						{
							released = false;
							pressed = true;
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
