/*
 * Previews a color over a checkerboard so that translucency is visible. setColor stores the four
 * channels and invalidates the view. onDraw then tiles the checkerboard drawable over the whole
 * view, floods the canvas with the stored ARGB color and outlines the bounds with a light gray
 * stroke.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.veltebex.android.neofilerfree.R;

public class ColorChooserView extends View {
    /**
     * These hold the channels last passed to setColor. All start at 0, so a draw before setColor
     * shows only the checkerboard under fully transparent black.
     */
    private int red = 0;
    private int green = 0;
    private int blue = 0;
    private int alpha = 0;

    private RectF rect = new RectF();
    /**
     * The background tile is loaded once per view. Its intrinsic width sets the tile size in both
     * directions.
     */
    private Drawable checkerboard = getResources().getDrawable(R.drawable.no_image);
    private Paint paint = new Paint();

    public ColorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFFc0c0c0);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * This only stores the values and schedules a redraw; nothing is drawn until onDraw runs.
     */
    public final void setColor(int a, int r, int g, int b) {
        alpha = a; red = r; green = g; blue = b;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Column and row counts round up so that partial tiles cover the right and bottom edges. A
        // 250-pixel width with 32-pixel tiles gives 7 full columns and a remainder of 26, so 8
        // columns.
        int tileWidth = checkerboard.getIntrinsicWidth();
        int width = getWidth() / tileWidth;
        if (getWidth() % tileWidth > 0) {
            width++;
        }
        int height = getHeight() / tileWidth;
        if (getHeight() % tileWidth > 0) {
            height++;
        }

        int x = 0;
        int y = 0;
        for (int column = 0; column < width; column++) {
            for (int row = 0; row < height; row++) {
                checkerboard.setBounds(x, y, x + tileWidth, y + tileWidth);
                checkerboard.draw(canvas);
                y += tileWidth;
            }
            y = 0;
            x += tileWidth;
        }

        // The color is drawn after the tiles, so with alpha below 255 the checkerboard shows
        // through it.
        canvas.drawColor(Color.argb(alpha, red, green, blue));
        rect.top = 0;
        rect.left = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();
        canvas.drawRect(rect, paint);
    }
}
