/*
 * Implements a touch painting surface that stacks three full-view bitmaps: a background holding a
 * fitted image or a solid color, a pending layer holding earlier work, and a committed layer on
 * top holding the latest shape. Until setScrollViews supplies the vertical scroll view, onPreDraw
 * does nothing. After that it sizes all layers to that scroll view, fills the background and
 * unregisters itself, so loading, clearing and touch input depend on that step. onTouchEvent draws
 * pen strokes, erasures, text and a placed image into the layers according to the mode, and
 * notifies the listener at several of those points. undo and redo only flip the visibility flags
 * that onDraw reads; the next touch then merges or discards the hidden layer.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.veltebex.android.format.AspectFit;

import java.io.InputStream;

/**
 * The Class PaintView.
 */
public class PaintView extends View implements ViewTreeObserver.OnPreDrawListener {

	/**
	 * Receives update() when a gesture begins and when text or an image is stamped; while it is
	 * null, notifications are skipped.
	 */
	private RefreshCallback listener = null;

	/**
	 * Image placed in MODE_OBJECT; recycleDrawable frees its bitmap whenever the mode changes or
	 * loadDrawable runs.
	 */
	protected BitmapDrawable drawable = null;
	/**
	 * Stays -1 until onPreDraw copies the scroll view size; onMeasure treats a non-negative width
	 * as the sign that this fixed size is known.
	 */
	protected int viewWidth = -1;
	protected int viewHeight = -1;
	/**
	 * Last point actually added to strokePath; set on ACTION_DOWN and changed afterwards only when
	 * a move passes touchSlop.
	 */
	private float lastX, lastY;
	/**
	 * Whole-view rectangle; drawn with clearPaint, it wipes a layer to transparent.
	 */
	private Rect clipRect;
	/**
	 * Top layer, written through baseCanvas. It holds only the latest pen stroke or stamp, or in
	 * eraser mode a snapshot taken before the current erase.
	 */
	private Bitmap committedBitmap;
	/**
	 * Lower drawing layer, written through overlayCanvas. Earlier work is merged here when a new
	 * gesture starts, and eraser strokes cut into it.
	 */
	private Bitmap pendingBitmap;
	/**
	 * Bottom layer: the fitted image from loadStream or loadFile, or a solid fill from
	 * fillBackground.
	 */
	protected Bitmap backgroundBitmap = null;
	private Canvas baseCanvas;
	private Canvas overlayCanvas;

	/**
	 * Minimum movement in pixels along either axis before a drag adds a curve segment.
	 */
	private final float touchSlop = 4;

	/**
	 * Area inside the background where the loaded image was drawn; reset to the full view on each
	 * resize.
	 */
	private Rect imageRect;

	private Paint bitmapPaint;
	private Paint strokePaint;
	private Paint outlinePaint;
	private Paint eraserPaint;
	private Paint clearPaint;
	private Paint selectionPaint;

	/**
	 * Selects the touch behavior; MODE_FILL places and stamps text, and MODE_OBJECT places and
	 * stamps the loaded drawable.
	 */
	private int mode = 0;
	protected static final int MODE_STROKE = 0;
	protected static final int MODE_ERASER = 1;
	protected static final int MODE_FILL = 2;
	protected static final int MODE_OBJECT = 3;

	private int strokeWidth = 30;
	private int textOutlineWidth = 2;
	private int outlineStrokeWidth = 2;
	private boolean fillOutline = false;
	private int eraserWidth = 30;
	/**
	 * Both insets are subtracted from the view height when fitting a loaded image, so the image is
	 * fitted within the remaining band.
	 */
	private int insetTop = 0;
	private int insetBottom = 0;
	/**
	 * Orientation recorded at construction and on each resize; onTouchEvent compares it before
	 * handling any touch.
	 */
	private int orientation;

	/**
	 * Applied to the drawable in onDraw; because the alpha stays set on the drawable, the stamp
	 * drawn on ACTION_UP uses it too.
	 */
	private int drawableAlpha = 255;

	private String filePath;
	/**
	 * 1 by default. disableLoadMode sets it to 0, which makes loadFile decode its file and makes
	 * fillBackground do nothing.
	 */
	private int loadMode = 1;

	private int filterMode = 0;
	protected static final int FILTER_NORMAL = 0;
	protected static final int FILTER_BLUR = 1;
	protected static final int FILTER_EMBOSS = 2;

	/**
	 * Colors are kept as 0xAARRGGBB in a long, and each use takes bits 24, 16, 8 and 0 as alpha,
	 * red, green and blue, so 0x80FF0000 gives 128, 255, 0, 0.
	 */
	private long strokeColor = 0xFF000000;
	private long outlineColor = 0xFFFFFFFF;
	private long backgroundColor = 0xFFFFFFFF;
	private long textColor = 0xFF000000;
	private long textOutlineColor = 0xFFFFFFFF;
	private long selectionColor = 0xFF00A8FF;

	private boolean modified = false;
	/**
	 * onDraw shows a layer only while its flag is set; undo, redo and touches flip these flags to
	 * hide or restore the latest change.
	 */
	private boolean showCommitted = true;
	private boolean showPending = true;
	private boolean textOutlined;
	/**
	 * Set by the first eraser touch after entering MODE_ERASER or after clear(); until then, the
	 * next eraser touch takes a fresh snapshot into the committed layer.
	 */
	private boolean strokeStarted = false;
	/**
	 * Decides whether onDraw previews the floating text or drawable over the layers.
	 */
	private boolean textActive = false;
	/**
	 * While set, onDraw draws nothing at all.
	 */
	private boolean hideContent = false;

	/**
	 * Current pen or eraser path, reset at the end of each gesture; the finished shape survives
	 * only in the bitmaps.
	 */
	private Path strokePath;
	/**
	 * Receives the outline of strokePath, computed from the pen paint when fillOutline is on.
	 */
	private Path fillPath;

	private ScrollView vScroll;
	private HorizontalScrollView hScroll;
	/**
	 * Scratch path for outlined text, rebuilt on each drawText call.
	 */
	private Path textPath;

	private Configuration configuration;

	private Paint textPaint;
	private Paint textOutlinePaint;
	private int textSize = 18;
	private String text = "";
	private int textAscent = 12;
	private int textDescent = 2;
	/**
	 * Integer.MIN_VALUE means unplaced, in which case setText centers the text. In MODE_FILL textY
	 * is the text baseline; in MODE_OBJECT it is the image's top edge.
	 */
	private int textX = Integer.MIN_VALUE;
	private int textY = Integer.MIN_VALUE;
	/**
	 * Size of the box being placed: the measured text in MODE_FILL, or the requested image size in
	 * MODE_OBJECT.
	 */
	private int contentWidth = 0;
	private int contentHeight = 0;

	/**
	 * Instantiates a new paint view.
	 * 
	 * @param context
	 *            the context
	 * @param attributeSet
	 *            the attribute set
	 */
	public PaintView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		// Keeps this Configuration object; onTouchEvent compares its orientation field with the
		// recorded orientation.
		configuration = getResources().getConfiguration();
		orientation = configuration.orientation;
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		strokePath = new Path();
		fillPath = new Path();
		// Pen paint; round joins and caps make both a tap dot and sharp turns come out round.
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);

		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setDither(true);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeJoin(Paint.Join.ROUND);
		outlinePaint.setStrokeCap(Paint.Cap.ROUND);
		outlinePaint.setStrokeWidth(outlineStrokeWidth);
		
		// The CLEAR transfer mode makes every pixel under the eraser path transparent on the layer
		// it is drawn into.
		eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eraserPaint.setAntiAlias(true);
		eraserPaint.setDither(true);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(eraserWidth);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Stroke style, so drawing the text's glyph path gives an outline around the letters.
		textOutlinePaint.setStyle(Paint.Style.STROKE);

		textPath = new Path();

		selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectionPaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setARGB((int) ((selectionColor >> 24) & 0xFF),
				(int) ((selectionColor >> 16) & 0xFF),
				(int) ((selectionColor >> 8) & 0xFF),
				(int) (selectionColor & 0xFF));

		setFocusable(true);
		setFocusableInTouchMode(true);
		// Registers for the pre-draw callback, where the layer bitmaps are created; onPreDraw
		// removes the listener once it has sized them.
		final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		if (viewTreeObserver != null) {
			viewTreeObserver.addOnPreDrawListener(this);
		}
	}

	private void centerTextAt(final int x, final int y) {
		// Sets the top-left corner so the box is centered on the point; a touch at (200, 300) with
		// an 80 by 20 box gives (160, 290).
		textX = x - (contentWidth / 2);
		textY = y - (contentHeight / 2);
	}

	private void drawText(final Canvas c, final boolean drawSelection) {
		// Draws the optional outline first so the filled text sits on top of it. The selection box
		// runs from contentHeight above the baseline textY down to textDescent below it.
		final int y = textY;
		if (textOutlined) {
			textPath.reset();
			// Builds the glyph outlines at the same origin as the filled text so the two line up.
			textPaint.getTextPath(text, 0, text.length(), textX, y, textPath);
			textOutlinePaint.setARGB((int) ((textOutlineColor >> 24) & 0xFF),
					(int) ((textOutlineColor >> 16) & 0xFF),
					(int) ((textOutlineColor >> 8) & 0xFF),
					(int) (textOutlineColor & 0xFF));
			textOutlinePaint.setStrokeWidth(textOutlineWidth);
			c.drawPath(textPath, textOutlinePaint);
		}
		c.drawText(text, textX, y, textPaint);
		if (drawSelection) {
			c.drawRect(textX, textY - contentHeight, textX + contentWidth,
					textY + textDescent, selectionPaint);
		}
	}

	private void recycleDrawable() {
		// Only the placed image is freed; the three layer bitmaps are left as they are.
		if (drawable != null) {
			drawable.getBitmap().recycle();
			drawable = null;
		}
	}

	/**
	 * Recycle bitmaps.
	 */
	protected final void recycleBitmaps() {
		// Frees all three layers and the drawable and nulls their fields; onDraw then skips the
		// null layers.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (pendingBitmap != null) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
		if (committedBitmap != null) {
			committedBitmap.recycle();
			committedBitmap = null;
		}
		if (drawable != null) {
			final Bitmap b = drawable.getBitmap();
			if (b != null) {
				b.recycle();
			}
			drawable = null;
		}
	}

	/**
	 * Sets the stroke width.
	 * 
	 * @param strokeWidth
	 *            the new stroke width
	 */
	protected final void setStrokeWidth(final int strokeWidth) {
		this.strokeWidth = strokeWidth;
		// The current stroke is redrawn whole on each move, so it takes the new width at once.
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Sets the stroke color.
	 * 
	 * @param strokeColor
	 *            the new stroke color
	 */
	protected final void setStrokeColor(final long strokeColor) {
		this.strokeColor = strokeColor;
		strokePaint.setColor(Color.argb((int) ((this.strokeColor >> 24) & 0xFF),
				(int) ((this.strokeColor >> 16) & 0xFF),
				(int) ((this.strokeColor >> 8) & 0xFF),
				(int) (this.strokeColor & 0xFF)));
	}

	/**
	 * Draw layers.
	 * 
	 * @param canvas
	 *            the canvas
	 */
	protected final void drawLayers(final Canvas canvas) {
		// Draws the same stack as onDraw onto the given canvas, but shows the pending layer
		// regardless of showPending; all three bitmaps must exist.
		canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
		canvas.drawBitmap(pendingBitmap, 0, 0, bitmapPaint);
		if (showCommitted) {
			canvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
		}
	}

	/**
	 * Sets the typeface.
	 * 
	 * @param typeface
	 *            the new typeface
	 */
	protected final void setTypeface(final Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	/**
	 * Sets the scroll views.
	 * 
	 * @param vScrollView
	 *            the vertical scroll view
	 * @param hScrollView
	 *            the horizontal scroll view
	 */
	protected final void setScrollViews(final ScrollView vScrollView,
			final HorizontalScrollView hScrollView) {

		// Both views must be set before the first touch, because ACTION_DOWN uses them directly;
		// the vertical one also gives onPreDraw its size.
		vScroll = vScrollView;
		hScroll = hScrollView;
	}

	protected final void setListener(final RefreshCallback paintListener) {
		listener = paintListener;
	}

	private static final int CANVAS_COLOR = 0xFF000000;

	/**
	 * Load stream.
	 * 
	 * @param is
	 *            the input stream
	 */
	protected final void loadStream(final InputStream is) throws PaintException {
		// Needs backgroundBitmap from onPreDraw; only the background is drawn on, and the drawing
		// layers stay untouched.
		final Canvas c = new Canvas(backgroundBitmap);
		System.gc();
		try {
			final Bitmap b = BitmapFactory.decodeStream(is);
			// A stream that does not decode gives null. The background is then filled with
			// backgroundColor and PaintException is thrown, which the catch below fills again and
			// rethrows.
			if (b == null) {
				c.drawColor(Color.argb(
						(int) ((backgroundColor >> 24) & 0xFF),
						(int) ((backgroundColor >> 16) & 0xFF),
						(int) ((backgroundColor >> 8) & 0xFF),
						(int) (backgroundColor & 0xFF)));
				throw new PaintException();
			}
			// Fits the image into the view width and into the height left after both insets.
			imageRect = AspectFit.computeFitRect(b.getWidth(), b.getHeight(),
					viewWidth, viewHeight - insetTop - insetBottom, false);
			final Matrix m = new Matrix();
			// Each scale factor is the fitted size over the source size, so a 1000-pixel-wide
			// image in a 500-pixel-wide rectangle is scaled by 0.5.
			m.postScale(((float) imageRect.right - imageRect.left)
					/ b.getWidth(), ((float) imageRect.bottom - imageRect.top)
					/ b.getHeight());
			final Bitmap scaled = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
					.getHeight(), m, true);
			// CANVAS_COLOR covers the parts of the view outside imageRect before the image is
			// drawn over it.
			c.drawColor(CANVAS_COLOR);
			c.drawBitmap(scaled, imageRect.left, imageRect.top, null);
			// The decoded and scaled bitmaps are temporary; their pixels now live in the
			// background.
			b.recycle();
			scaled.recycle();
			System.gc();
		} catch (final Throwable e) {
			// leave the background filled before passing the failure on
			c.drawColor(Color.argb(
					(int) ((backgroundColor >> 24) & 0xFF),
					(int) ((backgroundColor >> 16) & 0xFF),
					(int) ((backgroundColor >> 8) & 0xFF),
					(int) (backgroundColor & 0xFF)));
			// Java's precise rethrow lets the caught Throwable pass out while only PaintException
			// is declared, since the try body throws no other checked exception.
			throw e;
		}
	}

	/**
	 * Load file.
	 * 
	 * @param filePath
	 *            the file path
	 */
	protected final void loadFile(final String filePath) throws PaintException {
		// The path is stored even when nothing is loaded; a null path loads nothing.
		this.filePath = filePath;
		if (this.filePath != null) {
			// With the default loadMode of 1 this returns before decoding; the file is decoded
			// here only after disableLoadMode.
			if (loadMode != 0) {
				return;
			}
			final Canvas c = new Canvas(backgroundBitmap);
			System.gc();
			try {
				// Same steps as loadStream: fit, scale, fill with CANVAS_COLOR and draw, or on
				// failure fill with backgroundColor and rethrow.
				final Bitmap b = BitmapFactory.decodeFile(filePath);
				if (b == null) {
					c.drawColor(Color.argb(
							(int) ((backgroundColor >> 24) & 0xFF),
							(int) ((backgroundColor >> 16) & 0xFF),
							(int) ((backgroundColor >> 8) & 0xFF),
							(int) (backgroundColor & 0xFF)));
					throw new PaintException();
				}
				imageRect = AspectFit.computeFitRect(b.getWidth(), b
						.getHeight(), viewWidth, viewHeight - insetTop
						- insetBottom, false);
				final Matrix m = new Matrix();
				m.postScale(((float) imageRect.right - imageRect.left)
						/ b.getWidth(), ((float) imageRect.bottom - imageRect.top)
						/ b.getHeight());
				final Bitmap scaled = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b
						.getHeight(), m, true);
				c.drawColor(CANVAS_COLOR);
				c.drawBitmap(scaled, imageRect.left, imageRect.top, null);
				b.recycle();
				scaled.recycle();
				System.gc();
			} catch (final Throwable e) {
				// leave the background filled before passing the failure on
				c.drawColor(Color.argb(
						(int) ((backgroundColor >> 24) & 0xFF),
						(int) ((backgroundColor >> 16) & 0xFF),
						(int) ((backgroundColor >> 8) & 0xFF),
						(int) (backgroundColor & 0xFF)));
				throw e;
			}
		}
	}

	/**
	 * Sets the hidden.
	 * 
	 * @param hide
	 *            the new hidden
	 */
	protected final void setHidden(final boolean hide) {
		hideContent = hide;
		// Showing the content again requests a redraw through postInvalidate, which may be called
		// off the UI thread; hiding takes effect at the next redraw.
		if (!hideContent) {
			postInvalidate();
		}
	}

	/**
	 * Gets the checks if is modified.
	 * 
	 * @return the checks if is modified
	 */
	protected final boolean isModified() {
		// Becomes true on every handled ACTION_DOWN, even in MODE_FILL or MODE_OBJECT with nothing
		// to place, and false after clear() or setModified(false).
		return modified;
	}

	/**
	 * Sets the modified flag.
	 * 
	 * @param modified
	 *            the new modified flag
	 */
	protected final void setModified(final boolean modified) {
		this.modified = modified;
	}

	/**
	 * Gets the stroke width.
	 * 
	 * @return the stroke width
	 */
	protected final int getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * Sets the eraser width.
	 * 
	 * @param eraserWidth
	 *            the new eraser width
	 */
	protected final void setEraserWidth(final int eraserWidth) {
		this.eraserWidth = eraserWidth;
		// Takes effect on the next eraser segment; pixels already erased stay erased.
		eraserPaint.setStrokeWidth(eraserWidth);
	}

	/**
	 * Gets the eraser width.
	 * 
	 * @return the eraser width
	 */
	protected final int getEraserWidth() {
		return eraserWidth;
	}

	/**
	 * Sets the background color.
	 * 
	 * @param backgroundColor
	 *            the new background color
	 */
	protected final void setBackgroundColor(final long backgroundColor) {
		// Only stored. The color is used at the next fillBackground or failed load, so setting it
		// does not repaint the background by itself.
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text
	 */
	protected final void setText(final String text) {
		this.text = text;
		if ((this.text != null) && (this.text.length() > 0)) {
			measureText();
			// Only an unplaced box is centered; a box that is already placed keeps its position.
			if (textX == Integer.MIN_VALUE) {
				textX = (getWidth() - contentWidth) / 2;
				// Centers the text by its baseline: with a height of 800, an ascent of 40 and a
				// descent of 10, (800 - 40 + 10) / 2 is 385, so the baseline lands at 415.
				textY = getHeight() - ((getHeight() - textAscent + textDescent) / 2);
			}
			textActive = true;
		} else {
			// For null or empty text, contentWidth gets Integer.MIN_VALUE and textActive is left
			// unchanged.
			contentWidth = Integer.MIN_VALUE;
			contentWidth = Integer.MIN_VALUE;
		}
	}

	/**
	 * Sets the mode.
	 * 
	 * @param mode
	 *            the new mode
	 */
	protected final void setMode(final int mode) {
		// Acts only on a real change, so selecting the current mode again keeps the drawable and
		// the text position.
		if (this.mode != mode) {
			this.mode = mode;
			// Any mode change frees the placed image, so loadDrawable must follow a switch to
			// MODE_OBJECT.
			recycleDrawable();
			switch (mode) {
			case MODE_STROKE:
				textActive = false;
				break;
			case MODE_ERASER:
				// A fresh eraser session makes the next eraser touch take a new snapshot.
				strokeStarted = false;
				textActive = false;
				break;
			case MODE_FILL:
				// The sentinel makes the next setText center the box.
				textX = Integer.MIN_VALUE;
				textY = Integer.MIN_VALUE;
				textActive = true;
				break;
			case MODE_OBJECT:
				textX = Integer.MIN_VALUE;
				textY = Integer.MIN_VALUE;
				textActive = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets the outline color.
	 * 
	 * @param outlineColor
	 *            the new outline color
	 */
	protected final void setOutlineColor(final long outlineColor) {
		this.outlineColor = outlineColor;
		outlinePaint.setColor(Color.argb((int) ((this.outlineColor >> 24) & 0xFF),
				(int) ((this.outlineColor >> 16) & 0xFF),
				(int) ((this.outlineColor >> 8) & 0xFF),
				(int) (this.outlineColor & 0xFF)));
	}

	/**
	 * Loads an image file as the placeable drawable, scaled to fit the
	 * content size, and centers it in the view.
	 * 
	 * @param path
	 *            the image file path
	 */
	protected final void loadDrawable(final String path) throws PaintException {
		// contentWidth and contentHeight must hold the target box before this runs, because the
		// image is fitted into them.
		Bitmap source = null;
		boolean recycleSource = false;
		// The previous image is freed first, so a null path leaves no drawable.
		recycleDrawable();
		if (path == null) {
			return;
		}
		try {
			try {
				source = BitmapFactory.decodeFile(path);
				if (source == null) {
					throw new PaintException();
				}
				final int width = source.getWidth();
				final int height = source.getHeight();
				final Rect rect = AspectFit.computeFitRect(width, height,
						contentWidth, contentHeight, false);
				// When the fit rectangle's right and bottom edges equal the source size, the
				// source itself becomes the drawable and is kept, because the drawable now uses
				// it.
				if (width == rect.right && height == rect.bottom) {
					drawable = new BitmapDrawable(source);
				} else {
					final Matrix m = new Matrix();
					final float scaleX = ((float) rect.right - rect.left) / width;
					final float scaleY = ((float) rect.bottom - rect.top) / height;
					// Otherwise a scaled copy is drawn into a new bitmap of the fit size, and the
					// source is marked to be recycled in finally.
					final Bitmap target = Bitmap.createBitmap(rect.right - rect.left,
							rect.bottom - rect.top, Bitmap.Config.ARGB_8888);
					final Canvas c = new Canvas(target);
					m.postScale(scaleX, scaleY);
					final Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width,
							height, m, true);
					c.drawBitmap(scaled, 0, 0, null);
					scaled.recycle();
					drawable = new BitmapDrawable(target);
					recycleSource = true;
				}
			} catch (final Throwable e) {
				// On any failure, the source, if it was decoded, is recycled in finally before the
				// error passes out.
				recycleSource = true;
				throw e;
			}
			// Centers the box: a view 1080 wide with a box 400 wide gives textX 340. Later bounds
			// use contentWidth and contentHeight, not the fit size.
			textX = (getWidth() - contentWidth) / 2;
			textY = (getHeight() - contentHeight) / 2;
		} finally {
			if (source != null && recycleSource) {
				source.recycle();
			}
		}
	}

	/**
	 * Measure text.
	 */
	protected final void measureText() {
		// contentHeight is the ascent up to the font's top, so the box leaves out the descent,
		// which drawText adds on its own.
		contentWidth = Math.round(textPaint.measureText(text));
		final Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
		contentHeight = -metrics.top;
		textAscent = -metrics.top;
		textDescent = metrics.bottom;
	}

	/**
	 * Center text.
	 */
	protected final void centerText() {
		// Same placement formula as in setText, giving the baseline for centered text.
		textX = (getWidth() - contentWidth) / 2;
		textY = getHeight() - ((getHeight() - textAscent + textDescent) / 2);
	}

	/**
	 * Gets the text size.
	 * 
	 * @return the text size
	 */
	protected final int getTextSize() {
		return textSize;
	}

	/**
	 * Sets the text size.
	 * 
	 * @param textSize
	 *            the new text size
	 */
	protected final void setTextSize(final int textSize) {
		this.textSize = textSize;
		// The size is scaled by display density: 18 at a density of 2.0 gives a paint size of 36
		// pixels.
		final float textScaledSize = this.textSize
				* getResources().getDisplayMetrics().density;
		textPaint.setTextSize(textScaledSize);
		final Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
		textAscent = -metrics.top;
		// Only the ascent and descent are refreshed here; contentWidth and contentHeight keep
		// their old values until measureText runs.
		textDescent = metrics.descent;
	}

	/**
	 * Clears the drawing layers.
	 */
	protected final void clear() {
		// Resets the flags and wipes both drawing layers to transparent; the background stays, and
		// the layers from onPreDraw must exist.
		modified = false;
		showCommitted = true;
		strokeStarted = false;
		textActive = false;
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		baseCanvas.drawRect(clipRect, clearPaint);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		final Canvas c = new Canvas(pendingBitmap);
		c.drawRect(0, 0, viewWidth, viewHeight, p);
		strokePath.reset();
		System.gc();
		invalidate();
	}

	/**
	 * Sets the text style.
	 * 
	 * @param style
	 *            the new text style
	 */
	protected final void setTextStyle(final int style) {
		// Derives the style from the current typeface, so bold or italic is applied to the family
		// already chosen.
		final Typeface tf = Typeface.create(textPaint.getTypeface(), style);
		textPaint.setTypeface(tf);
	}

	/**
	 * Gets the text color.
	 * 
	 * @return the text color
	 */
	protected final long getTextColor() {
		return textColor;
	}

	/**
	 * Sets the text color.
	 * 
	 * @param textColor
	 *            the new text color
	 */
	protected final void setTextColor(final long textColor) {
		this.textColor = textColor;
		textPaint.setARGB((int) ((this.textColor >> 24) & 0xFF),
				(int) ((this.textColor >> 16) & 0xFF),
				(int) ((this.textColor >> 8) & 0xFF),
				(int) (this.textColor & 0xFF));
	}

	/**
	 * Sets the underline.
	 * 
	 * @param underlined
	 *            the new underline
	 */
	protected final void setUnderline(final boolean underlined) {
		textPaint.setUnderlineText(underlined);
	}

	/**
	 * Gets the orientation.
	 * 
	 * @return the orientation
	 */
	protected final int getOrientation() {
		return orientation;
	}

	/**
	 * Sets the text outline width.
	 * 
	 * @param textOutlineWidth
	 *            the new text outline width
	 */
	protected final void setTextOutlineWidth(final int textOutlineWidth) {
		// Read by drawText at the next draw.
		this.textOutlineWidth = textOutlineWidth;
	}

	/**
	 * Disable load mode.
	 */
	protected final void disableLoadMode() {
		loadMode = 0;
	}

	/**
	 * Gets the mode.
	 * 
	 * @return the mode
	 */
	protected final int getMode() {
		return mode;
	}

	/**
	 * Gets the background color.
	 * 
	 * @return the background color
	 */
	protected final long getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Gets the outline stroke width.
	 * 
	 * @return the outline stroke width
	 */
	protected final int getOutlineStrokeWidth() {
		return outlineStrokeWidth;
	}

	/**
	 * Sets the outline stroke width.
	 * 
	 * @param outlineStrokeWidth
	 *            the new outline stroke width
	 */
	protected final void setOutlineStrokeWidth(final int outlineStrokeWidth) {
		this.outlineStrokeWidth = outlineStrokeWidth;
		outlinePaint.setStrokeWidth(outlineStrokeWidth);
	}

	/**
	 * Sets the fill outline.
	 * 
	 * @param fillOutline
	 *            the new fill outline
	 */
	protected final void setFillOutline(final boolean fillOutline) {
		// Read each time a pen stroke is drawn.
		this.fillOutline = fillOutline;
	}

	/**
	 * Sets the text outline color.
	 * 
	 * @param textOutlineColor
	 *            the new text outline color
	 */
	protected final void setTextOutlineColor(final long textOutlineColor) {
		this.textOutlineColor = textOutlineColor;
	}

	/**
	 * Sets the text outlined.
	 * 
	 * @param outlined
	 *            the new text outlined
	 */
	protected final void setTextOutlined(final boolean outlined) {
		this.textOutlined = outlined;
	}

	/**
	 * Sets the content width.
	 * 
	 * @param contentWidth
	 *            the new content width
	 */
	protected final void setContentWidth(final int contentWidth) {
		// In MODE_OBJECT this sets the box that loadDrawable fits into and that onDraw uses as
		// bounds; measureText and setText overwrite it.
		this.contentWidth = contentWidth;
	}

	/**
	 * Sets the content height.
	 * 
	 * @param contentHeight
	 *            the new content height
	 */
	protected final void setContentHeight(final int contentHeight) {
		this.contentHeight = contentHeight;
	}

	/**
	 * Gets the text.
	 * 
	 * @return the text
	 */
	protected final String getText() {
		return text;
	}

	/**
	 * Gets the stroke color.
	 * 
	 * @return the stroke color
	 */
	protected final long getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Gets the outline color.
	 * 
	 * @return the outline color
	 */
	protected final long getOutlineColor() {
		return outlineColor;
	}

	/**
	 * Gets the text outline color.
	 * 
	 * @return the text outline color
	 */
	protected final long getTextOutlineColor() {
		return textOutlineColor;
	}

	/**
	 * Gets the text outline width.
	 * 
	 * @return the text outline width
	 */
	protected final int getTextOutlineWidth() {
		return textOutlineWidth;
	}

	/**
	 * Sets the filter mode.
	 * 
	 * @param filter
	 *            the new filter mode
	 */
	protected final void setFilterMode(final int filter) {
		filterMode = filter;
		// Mask filters apply to the pen paint only; eraser, outline and text keep none. Any value
		// other than FILTER_BLUR or FILTER_EMBOSS removes the filter.
		switch (filterMode) {
		case FILTER_BLUR:
			strokePaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
			break;
		case FILTER_EMBOSS:
			strokePaint.setMaskFilter(new EmbossMaskFilter(new float[] { 1f,
					1f, 1f }, 0.4f, 6f, 3.5f));
			break;
		default:
			strokePaint.setMaskFilter(null);
			break;
		}
	}

	/**
	 * Sets the drawable alpha.
	 * 
	 * @param da
	 *            the new drawable alpha
	 */
	protected final void setDrawableAlpha(final int da) {
		drawableAlpha = da;
	}

	/**
	 * Fill background.
	 */
	protected final void fillBackground() {
		// Fills only while loadMode is 1; after disableLoadMode the background is left for
		// loadFile.
		switch (loadMode) {
		case 1:
			final Canvas c = new Canvas(backgroundBitmap);
			c.drawColor(Color.argb((int) ((backgroundColor >> 24) & 0xFF),
					(int) ((backgroundColor >> 16) & 0xFF),
					(int) ((backgroundColor >> 8) & 0xFF),
					(int) (backgroundColor & 0xFF)));
			break;
		}
	}

	/**
	 * Undoes the latest shape (one step).
	 */
	protected final void undo() {
		// Only one step is kept. Undo and redo just set flags, so repeating undo changes nothing,
		// and the hidden layer is dropped or restored only at the next ACTION_DOWN.
		switch (mode) {
		case MODE_ERASER:
			// After an erase, the committed layer holds the snapshot from before it, so showing
			// that layer alone, with the erased pending layer hidden, restores the image before
			// that erase.
			if (strokeStarted) {
				showCommitted = true;
				showPending = false;
			} else {
				showCommitted = false;
				showPending = true;
			}
			break;
		default:
			showCommitted = false;
			showPending = true;
			break;
		}
		postInvalidate();
	}

	/**
	 * Redoes what undo hid.
	 */
	protected final void redo() {
		// Reverses undo. In eraser mode after a stroke has started it shows the erased image
		// again; otherwise it shows both layers.
		switch (mode) {
		case MODE_ERASER:
			if (strokeStarted) {
				showCommitted = false;
				showPending = true;
			} else {
				showCommitted = true;
				showPending = true;
			}
			break;
		default:
			showCommitted = true;
			showPending = true;
			break;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (hideContent) {
			return;
		}
		// Layers are drawn bottom to top, with committed last so the latest shape covers earlier
		// work.
		if (backgroundBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
		}
		if ((pendingBitmap != null  && showPending)) {
			canvas.drawBitmap(pendingBitmap, 0, 0, bitmapPaint);
		}
		if ((committedBitmap != null)  && showCommitted) {
			canvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
		}
		switch (mode) {
		case MODE_FILL:
			// Previews the text with its selection box while it is dragged or waits to be placed.
			if (textActive && (text != null) && (text.length() > 0)) {
				drawText(canvas, true);
			}
			break;
		case MODE_OBJECT:
			if (textActive && (drawable != null)) {
				// Bounds come from the placement box, so the image is stretched to contentWidth by
				// contentHeight.
				drawable.setBounds(textX, textY, contentWidth + textX,
						contentHeight + textY);
				drawable.setAlpha(drawableAlpha);
				drawable.draw(canvas);
				canvas.drawRect(textX, textY, textX + contentWidth, textY + contentHeight,
						selectionPaint);
			}
			break;
		case MODE_STROKE:
		case MODE_ERASER:
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Once the layers are sized, the view reports exactly that size, whatever the parent's
		// measure specs say.
		if (viewWidth >= 0) {
			setMeasuredDimension(viewWidth, viewHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onPreDraw() {
		// Nothing happens until the vertical scroll view is set; the listener stays registered and
		// drawing goes on.
		if (vScroll != null) {
			viewWidth = vScroll.getWidth();
			viewHeight = vScroll.getHeight();
			orientation = getResources().getConfiguration().orientation;
			// Old layers are freed before new ones of the scroll view's size are made, so
			// everything drawn on them is lost.
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
			if (pendingBitmap != null) {
				pendingBitmap.recycle();
				pendingBitmap = null;
			}
			if (committedBitmap != null) {
				committedBitmap.recycle();
				committedBitmap = null;
			}
			baseCanvas = null;
			overlayCanvas = null;
			System.gc();
			committedBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			pendingBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			clipRect = new Rect(0, 0, viewWidth, viewHeight);
			imageRect = new Rect(0, 0, viewWidth, viewHeight);

			// baseCanvas draws into the committed layer and overlayCanvas into the pending one.
			baseCanvas = new Canvas(committedBitmap);
			overlayCanvas = new Canvas(pendingBitmap);
			fillBackground();
			// Requests a new measure so that onMeasure reports the new size.
			requestLayout();
			final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
			if (viewTreeObserver != null) {
				// Removing the listener makes this sizing run once.
				viewTreeObserver.removeOnPreDrawListener(this);
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// When the recorded orientation differs from that of the stored Configuration, the event
		// is refused, and returning false tells the framework it was not handled.
		if (orientation != configuration.orientation) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		float dx;
		float dy;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops both scroll views from taking over the drag, so the move events reach this
			// view.
			hScroll.requestDisallowInterceptTouchEvent(true);
			vScroll.requestDisallowInterceptTouchEvent(true);
			modified = true;
			switch (mode) {
			case MODE_ERASER:
				strokePath.reset();
				strokePath.moveTo(x, y);
				// The tiny quad segment gives the path some length, so a tap with no movement
				// still marks a round spot.
				strokePath.quadTo(x, y, (float) (x + 0.01), (float) (y + 0.01));
				// On the first erase of a session, the committed layer becomes a snapshot of
				// pending. If the latest shape was undone, it is simply dropped; otherwise it is
				// first merged into pending.
				if (!strokeStarted) {
					strokeStarted = true;
					if (!showCommitted) {
						baseCanvas.drawRect(clipRect, clearPaint);
						baseCanvas.drawBitmap(pendingBitmap, 0, 0, bitmapPaint);
					} else {
						overlayCanvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
						baseCanvas.drawRect(clipRect, clearPaint);
						baseCanvas.drawBitmap(pendingBitmap, 0, 0, bitmapPaint);
					}
				} else if (showCommitted) {
					// On later erases after an undo, the snapshot is copied back over pending,
					// dropping the undone erase; otherwise the snapshot is refreshed from pending.
					overlayCanvas.drawRect(clipRect, clearPaint);
					overlayCanvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
				} else {
					baseCanvas.drawRect(clipRect, clearPaint);
					baseCanvas.drawBitmap(pendingBitmap, 0, 0, bitmapPaint);
				}
				// Pending is shown with the erase, and the snapshot stays hidden for undo.
				showPending = true;
				showCommitted = false;
				overlayCanvas.drawPath(strokePath, eraserPaint);
				if (listener != null) {
					listener.update(); // notify
				}
				break;
			case MODE_FILL:
				if ((text != null) && (text.length() > 0)) {
					// Merges the latest shape into pending unless it was undone, then empties the
					// committed layer to receive the text stamp.
					if (showCommitted) {
						overlayCanvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
					}
					baseCanvas.drawRect(clipRect, clearPaint);
					if (listener != null) {
						listener.update();
					}
					showPending = true;
					showCommitted = true;
					textActive = true;
					centerTextAt(Math.round(x), Math.round(y));
					// Moves the baseline down by the box height so the box, which spans
					// contentHeight above the baseline, is centered on the touch: a touch at y 300
					// with a height of 20 gives a baseline of 310.
					textY += contentHeight;
				}
				break;
			case MODE_OBJECT:
				if (drawable != null) {
					// Same layer handling as for text, but textY stays the top edge, so no
					// baseline shift is needed.
					if (showCommitted) {
						overlayCanvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
					}
					baseCanvas.drawRect(clipRect, clearPaint);
					if (listener != null) {
						listener.update();
					}
					showPending = true;
					showCommitted = true;
					textActive = true;
					centerTextAt(Math.round(x), Math.round(y));
				}
				break;
			default:
				strokePath.reset();
				strokePath.moveTo(x, y);
				strokePath.quadTo(x, y, (float) (x + 0.01), (float) (y + 0.01));
				// Starts a new shape. The previous latest shape is merged into pending, or dropped
				// when clearing committed if it was undone.
				if (showCommitted) {
					overlayCanvas.drawBitmap(committedBitmap, 0, 0, bitmapPaint);
				}
				baseCanvas.drawRect(clipRect, clearPaint);
				// The outline is the stroke's filled shape, stroked with outlinePaint and drawn
				// first so the pen stroke covers its inner half.
				if (fillOutline) {
					fillPath.reset();	
					fillPath.moveTo(x, y);
					strokePaint.getFillPath(strokePath, fillPath);
					baseCanvas.drawPath(fillPath, outlinePaint);
				}
				baseCanvas.drawPath(strokePath, strokePaint);
				showPending = true;
				showCommitted = true;

				if (listener != null) {
					listener.update();
				}

				break;
			}
			lastX = x;
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			dx = Math.abs(x - lastX);
			dy = Math.abs(y - lastY);
			switch (mode) {
			case MODE_STROKE:
				// A segment is added only when this event is at least touchSlop away from the
				// last point added on either axis. lastX and lastY move only with a segment, so
				// a slow drag still follows its points.
				if ((dx >= touchSlop) || (dy >= touchSlop)) {
					// Uses the previous point as the control and the midpoint as the end, so
					// segments join smoothly: going from (10, 10) to (20, 14) adds a curve ending
					// at (15, 12).
					strokePath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
					// The committed layer holds only this stroke, so it is wiped and the whole
					// path is redrawn, which keeps the outline and any mask filter from piling up.
					baseCanvas.drawRect(clipRect, clearPaint);
					if (fillOutline) {
						strokePaint.getFillPath(strokePath, fillPath);
						baseCanvas.drawPath(fillPath, outlinePaint);
					}
					baseCanvas.drawPath(strokePath, strokePaint);
					lastX = x;
					lastY = y;
				}
				break;
			case MODE_ERASER:
				if ((dx >= touchSlop) || (dy >= touchSlop)) {
					strokePath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
					// Each pass is drawn over the earlier ones without wiping, since clearing
					// pixels again leaves them clear.
					overlayCanvas.drawPath(strokePath, eraserPaint);
					lastX = x;
					lastY = y;
				}
				break;
			case MODE_FILL:
				// A drag moves the box with the same baseline shift as on touch down.
				centerTextAt(Math.round(x), Math.round(y));
				textY += contentHeight;
				break;
			case MODE_OBJECT:
				centerTextAt(Math.round(x), Math.round(y));
				break;
			default:
				break;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (mode) {
			case MODE_STROKE:
				// Extends the path from the last midpoint to the last point added. The path is
				// reset after this, but the finished stroke stays in committedBitmap.
				strokePath.lineTo(lastX, lastY);
				baseCanvas.drawRect(clipRect, clearPaint);
				if (fillOutline) {
					strokePaint.getFillPath(strokePath, fillPath);
					baseCanvas.drawPath(fillPath, outlinePaint);
				}
				baseCanvas.drawPath(strokePath, strokePaint);
				strokePath.reset();
				break;
			case MODE_ERASER:
				// commit the path to our offscreen
				strokePath.lineTo(lastX, lastY);
				overlayCanvas.drawPath(strokePath, eraserPaint);
				// kill this so we don't double draw
				strokePath.reset();
				break;
			case MODE_FILL:
				textActive = false;
				if ((text != null) && (text.length() > 0)) {
					// Stamps the text into the emptied committed layer, making it the latest shape
					// undo can hide, then recenters the box for the next placement.
					baseCanvas.drawRect(clipRect, clearPaint);
					drawText(baseCanvas, false);
					textActive = true;
					textX = (getWidth() - contentWidth) / 2;
					textY = getHeight() - ((getHeight() - textAscent + textDescent) / 2);
					if (listener != null) {
						listener.update();
					}
				}
				break;
			case MODE_OBJECT:
				textActive = false;
				if (drawable != null) {
					// Stamps the image at its last bounds, with the alpha last set in onDraw, and
					// then recenters the box.
					baseCanvas.drawRect(clipRect, clearPaint);
					drawable.setBounds(textX, textY, contentWidth + textX,
							contentHeight + textY);
					drawable.draw(baseCanvas);
					textActive = true;
					textX = (getWidth() - contentWidth) / 2;
					textY = (getHeight() - contentHeight) / 2;
					if (listener != null) {
						listener.update();
					}
				}
				break;
			default:
				break;
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
