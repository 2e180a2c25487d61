package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the text style on the text settings screen: a sample text drawn the way PaintView
 * draws text (font, size, colour, style, underline and outline).
 */
public class TextStyleView extends View {

	private final String sampleText = "Abc";

	/**
	 * toColor reads only the low 32 bits, so these int literals, sign-extended to long, still give
	 * opaque black and white.
	 */
	private long textColor = 0xFF000000;
	private long borderColor = 0xFFFFFFFF;
	private boolean borderEnabled = false;

	private Paint textPaint;
	private Paint borderPaint;
	private Path textPath = new Path();

	public TextStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The outline is stroked, while the text paint keeps its default fill.
		borderPaint.setStyle(Paint.Style.STROKE);
		setTextColor(textColor);
		setBorderColor(borderColor);
		// Matches the default size of 18 on the text settings screen.
		setTextSize(18);
	}

	private static int toColor(final long argb) {
		return Color.argb((int) ((argb >> 24) & 0xFF), (int) ((argb >> 16) & 0xFF),
				(int) ((argb >> 8) & 0xFF), (int) (argb & 0xFF));
	}

	final void setTextColor(final long color) {
		textColor = color;
		textPaint.setColor(toColor(color));
	}

	final long getTextColor() {
		return textColor;
	}

	final void setBorderColor(final long color) {
		borderColor = color;
		borderPaint.setColor(toColor(color));
	}

	final long getBorderColor() {
		return borderColor;
	}

	/** The size is in dp, as PaintView.setTextSize takes it. */
	final void setTextSize(final int size) {
		textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
	}

	final void setTypeface(final Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	/** As PaintView.setTextStyle: the style goes on top of the current font. */
	final void setTextStyle(final int style) {
		textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), style));
	}

	final void setUnderline(final boolean underlined) {
		textPaint.setUnderlineText(underlined);
	}

	final void setBorderEnabled(final boolean enabled) {
		borderEnabled = enabled;
	}

	final void setBorderSize(final int size) {
		borderPaint.setStrokeWidth(size);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// A grey ground, so that white text and outlines show.
		canvas.drawColor(Color.LTGRAY);
		// Centred horizontally by the measured width of the sample text.
		final float x = (getWidth() - textPaint.measureText(sampleText)) / 2;
		// ascent is negative, so this centres the glyph box vertically. For example, height 100,
		// ascent -20 and descent 5 give a baseline at 57.5, a top at 37.5 and a bottom at 62.5.
		final float y = getHeight() - (getHeight() + textPaint.ascent() + textPaint.descent()) / 2;
		if (borderEnabled) {
			// The outline path is drawn before the filled text, so the fill covers the inner half
			// of the outline stroke.
			textPaint.getTextPath(sampleText, 0, sampleText.length(), x, y, textPath);
			canvas.drawPath(textPath, borderPaint);
		}
		canvas.drawText(sampleText, x, y, textPaint);
	}
}
