/*
 * Custom view that previews a text size by drawing one "A" centred on a white background. The
 * paint size is the size in dp times the screen density. The typeface comes from a font path in
 * the "stores" preferences and falls back to monospace. The text position depends on width and
 * height, which stay zero until layout, so the measured flag records whether the position is valid
 * and onDraw recomputes it on its first real draw.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

public class TextSizeView extends View {

	/**
	 * Size in dp, multiplied by display density, so 10 on a density-2 screen gives a 20px paint
	 * size.
	 */
	private int textSize = 10;
	
	private Paint paint;
	private PointF textPosition;
	private boolean measured = false;
	
	private final String sampleText = "A";
	
	public TextSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        paint = new Paint();
        paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(0xff, 0x00, 0x00, 0x00);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		paint.setTextSize(metrics.density * (float)textSize);

		SharedPreferences sharedPrefs = context.getSharedPreferences("stores", Context.MODE_PRIVATE);
		String fontPath = sharedPrefs.getString("setting_key_texteditor_font_path", null);
		if (fontPath == null) {
			paint.setTypeface(Typeface.MONOSPACE);
		} else {
			try {
				File fontFile = new File(fontPath);
				if (fontFile.exists()) {
					paint.setTypeface(Typeface.createFromFile(fontFile));
				} else {
					paint.setTypeface(Typeface.MONOSPACE);
				}
			} catch(Throwable e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				paint.setTypeface(Typeface.MONOSPACE);
			}
		}
		// The view is not laid out yet in the constructor, so the width is normally 0 and measured
		// starts false, leaving the position to be set in onDraw.
		measured = (getWidth() > 0) ? true : false;
		float x = (getWidth() - paint.measureText(sampleText)) / 2;
		int height = getHeight();
        // Puts the glyph's centre at mid-height; ascent is negative, so height 100, ascent -20 and
        // descent 5 give a baseline of 100 - (100 - 15)/2 = 57.5.
        float y = (float)height - ((float)height + paint.ascent() + paint.descent()) / 2;
		textPosition = new PointF(x, y);
	}
	
	public final void setTextSize(final int size) {
		textSize = size;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		paint.setTextSize(metrics.density * (float)size);
		int width = getWidth();
		if (width > 0) {
			measured = true;
			textPosition.x = (width - paint.measureText(sampleText)) / 2;
	        int height = getHeight();
	        textPosition.y = (float)height - ((float)height + paint.ascent() + paint.descent()) / 2;
	        invalidate();
		} else {
			measured = false;
		}
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// If setTextSize ran before layout, measured is false, so it is tried again here, and the
		// text is skipped while the width is still 0.
		if (!measured) {
			setTextSize(textSize);
			if (!measured) {
				return;
			}
		}
        canvas.drawText(sampleText, textPosition.x, textPosition.y, paint);
	}
}
