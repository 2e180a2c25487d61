package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.veltebex.android.format.AspectFit;

/**
 * Preview of the image stamp on the image settings screen: the chosen image at its scale (in
 * percent) and opacity (0 to 255). Its scaled size is what PaintView places.
 */
public class ImageStyleView extends View {

	private Bitmap bitmap = null;
	/**
	 * In percent: 100 is the image's own size.
	 */
	private float scale = 100f;

	private Paint paint;

	public ImageStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		paint.setFilterBitmap(true);
	}

	/**
	 * Decodes the image file; the previous image stays when it can't be read.
	 */
	final void setImagePath(final String path) throws PaintException {
		final Bitmap b = BitmapFactory.decodeFile(path);
		if (b == null) {
			throw new PaintException();
		}
		// The replaced bitmap is recycled at once, so nothing may draw it after this.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = b;
	}

	final void setImageScale(final float percent) {
		scale = percent;
	}

	final void setImageOpacity(final int alpha) {
		paint.setAlpha(alpha);
	}

	final int getImageWidth() {
		// For example, a 300-pixel-wide image at 50 percent gives 150. A scale that rounds to 0
		// still gives 1, and no image gives 0.
		return (bitmap == null) ? 0 : Math.max(1, Math.round(bitmap.getWidth() * scale / 100));
	}

	final int getImageHeight() {
		return (bitmap == null) ? 0 : Math.max(1, Math.round(bitmap.getHeight() * scale / 100));
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (bitmap == null) {
			return;
		}
		// Centred; an image larger than the view is shown fitted into it.
		final Rect fit = AspectFit.computeFitRect(getImageWidth(), getImageHeight(), getWidth(),
				getHeight(), false);
		// When no rectangle comes back, only the white ground shows.
		if (fit != null) {
			canvas.drawBitmap(bitmap, null, fit, paint);
		}
	}
}
