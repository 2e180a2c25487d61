package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the pen or eraser size: a black dot as wide as the stroke, centred in the view.
 */
public class PenSizeView extends View {

	/**
	 * A stroke width in pixels.
	 */
	private int size = 1;

	private Paint paint;

	public PenSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(0xff, 0x00, 0x00, 0x00);
	}

	public final void setSize(final int size) {
		// Redraws at once, so the dot follows the seek bar; for example, size 30 gives a dot with
		// radius 15.
		this.size = size;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// The size is a stroke width in pixels, as PaintView uses it, so the dot's radius is half
		// of it.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
	}
}
