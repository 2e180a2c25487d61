package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the pen style on the pen settings screen: a sample stroke drawn the way PaintView
 * draws one (colour, width, kind and outline).
 */
public class PenStyleView extends View {

	/**
	 * toColor reads only the low 32 bits, so these int literals, sign-extended to long, still give
	 * opaque black and white.
	 */
	private long penColor = 0xFF000000;
	private long borderColor = 0xFFFFFFFF;
	private int penKind = 0;
	private boolean borderEnabled = false;

	private Paint penPaint;
	private Paint borderPaint;
	private Path path = new Path();
	private Path fillPath = new Path();

	public PenStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		penPaint.setDither(true);
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeJoin(Paint.Join.ROUND);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		// The copy takes the anti-alias, dither, stroke, round join and round cap settings. It is
		// made before any mask filter is set, so the outline never gets blur or emboss.
		borderPaint = new Paint(penPaint);
		setPenColor(penColor);
		setBorderColor(borderColor);
	}

	/**
	 * Bits 24 to 31 are alpha, then red, green and blue; for example, 0x80FF0000 gives red at
	 * alpha 128.
	 */
	private static int toColor(final long argb) {
		return Color.argb((int) ((argb >> 24) & 0xFF), (int) ((argb >> 16) & 0xFF),
				(int) ((argb >> 8) & 0xFF), (int) (argb & 0xFF));
	}

	final void setPenColor(final long color) {
		penColor = color;
		penPaint.setColor(toColor(color));
	}

	final long getPenColor() {
		return penColor;
	}

	final void setBorderColor(final long color) {
		borderColor = color;
		borderPaint.setColor(toColor(color));
	}

	final long getBorderColor() {
		return borderColor;
	}

	/** Kind 0 normal, 1 blur, 2 emboss: the same filters as PaintView.setFilterMode. */
	final void setPenKind(final int kind) {
		penKind = kind;
		switch (kind) {
		case 1:
			penPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
			break;
		case 2:
			penPaint.setMaskFilter(new EmbossMaskFilter(new float[] { 1f, 1f, 1f }, 0.4f, 6f, 3.5f));
			break;
		default:
			penPaint.setMaskFilter(null);
			break;
		}
	}

	final int getPenKind() {
		return penKind;
	}

	final void setPenWidth(final int width) {
		penPaint.setStrokeWidth(width);
	}

	final void setBorderSize(final int size) {
		borderPaint.setStrokeWidth(size);
	}

	final void setBorderEnabled(final boolean enabled) {
		borderEnabled = enabled;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// A grey ground, so that white strokes and outlines show.
		canvas.drawColor(Color.LTGRAY);
		final int w = getWidth();
		final int h = getHeight();
		path.reset();
		// An S curve across the vertical middle, from 1/6 to 5/6 of the width; for example, a
		// 300-wide view runs from x 50 to 250.
		path.moveTo(w / 6f, h / 2f);
		path.quadTo(w / 3f, h / 6f, w / 2f, h / 2f);
		path.quadTo(w * 2 / 3f, h * 5 / 6f, w * 5 / 6f, h / 2f);
		// As in PaintView, the outline of the stroked shape goes down first.
		if (borderEnabled) {
			// getFillPath gives the area the pen's stroke covers at the pen width. Stroking that
			// area with the border paint draws the outline around it.
			penPaint.getFillPath(path, fillPath);
			canvas.drawPath(fillPath, borderPaint);
		}
		canvas.drawPath(path, penPaint);
	}
}
