/*
 * A banner view that shows bundled ad images, picking portrait or landscape drawables by the
 * current orientation and a Japanese-locale set once at construction. positionAds or
 * layoutForWidth right-align the banners inside the given widths, and layoutForWidth also fixes
 * the size that onMeasure reports. onDraw chooses among the three drawables from useAlt, hidden
 * and orientation. A released touch opens the URL held in a string resource. drawAd separately
 * paints freshly loaded banners onto any canvas at a vertical offset.
 */
package com.veltebex.android.ui.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltebex.android.format.AspectFit;
import com.veltebex.android.neofilerfree.R;

import java.util.Locale;

public class AView extends View {
	private Drawable ad;
	private Drawable ad450x90Landscape;
	private Drawable ad320x50portrait;
	private boolean useAlt = false;
	private boolean hidden = false;
	
	/** When non-zero, onMeasure reports this fixed size instead of the default. */
	private int fixedWidth = 0, fixedHeight = 0;
	public AView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();
		
		// The country code "JP" selects the _jp drawables; any other country gets the default set.
		if (Locale.getDefault().getCountry().equals("JP")) {
			ad320x50portrait = r.getDrawable(R.drawable.ad_portrait_jp);
			ad450x90Landscape = r.getDrawable(R.drawable.ad_landscape_jp);
			ad = r.getDrawable(R.drawable.ad_landscape_jp_2);
		}
		else {
			ad320x50portrait = r.getDrawable(R.drawable.ad_portrait);
			ad450x90Landscape = r.getDrawable(R.drawable.ad_landscape);
			ad = r.getDrawable(R.drawable.ad_landscape_2);
		}
		
		// Bounds start at intrinsic size anchored top-left, so drawing works even before
		// positionAds or layoutForWidth is called.
		ad320x50portrait.setBounds(0,0,ad320x50portrait.getIntrinsicWidth(),ad320x50portrait.getIntrinsicHeight());
		ad450x90Landscape.setBounds(0,0,ad450x90Landscape.getIntrinsicWidth(),ad450x90Landscape.getIntrinsicHeight());
		ad.setBounds(0, 0, ad.getIntrinsicWidth(), ad.getIntrinsicHeight());
	}
	
	public final int getPortraitHeight() {
		return ad320x50portrait.getIntrinsicHeight();
	}
	
	public final void positionAds(int availablePortraitWidth, int availableLandscapeWidth) {
		
		// xCursor is the left edge that right-aligns the banner: a 480 width with a 320-wide image
		// gives 160, so the bounds become 160..480. When the width is no larger than the image,
		// the bounds are left unchanged.
		int xCursor = availablePortraitWidth-this.ad320x50portrait.getIntrinsicWidth();
		if (xCursor > 0) {
			this.ad320x50portrait.setBounds(xCursor, 0, 
					availablePortraitWidth, ad320x50portrait.getIntrinsicHeight());
		}
		
		xCursor = availableLandscapeWidth-this.ad450x90Landscape.getIntrinsicWidth();
		if (xCursor > 0) {
			this.ad450x90Landscape.setBounds(xCursor, 0, 
					availableLandscapeWidth, ad450x90Landscape.getIntrinsicHeight());
			// The alternate ad is put in the landscape banner's box, so it is scaled to that size
			// whatever its own intrinsic size.
			this.ad.setBounds(xCursor, 0, 
					availableLandscapeWidth, ad450x90Landscape.getIntrinsicHeight());
		}
	}
	
	public final void layoutForWidth(int width, int portraitWidth, int landscapeWidth) {
		this.fixedWidth = width;
		// Once fixedWidth is non-zero, onMeasure reports width by 90 instead of the default
		// measurement.
		this.fixedHeight = 90;
		Rect rect = AspectFit.computeFitRect(ad320x50portrait.getIntrinsicWidth(),
				ad320x50portrait.getIntrinsicHeight(), portraitWidth, 90, true);
		// rect.right is compared with the available width; if space is left over, the rect is
		// moved so its right edge meets portraitWidth and its left edge is the leftover.
		int xCursor = portraitWidth-rect.right;
		if (xCursor > 0) {
			rect.right = portraitWidth;
			rect.left = xCursor;
		}
		ad320x50portrait.setBounds(rect);
		rect = AspectFit.computeFitRect(ad450x90Landscape.getIntrinsicWidth(),
				ad450x90Landscape.getIntrinsicHeight(), landscapeWidth, 90, true);
		xCursor = landscapeWidth-rect.right;
		if (xCursor > 0) {
			rect.right = landscapeWidth;
			rect.left = xCursor;
		}
		ad450x90Landscape.setBounds(rect);
		ad.setBounds(rect);
		// Needed so the new fixed size reaches onMeasure.
		requestLayout();
	}
	
	public final void drawAd(Canvas canvas, int yOffset, int orientation) {
		// New drawables are loaded on each call, so bounds set by positionAds or layoutForWidth do
		// not apply; the image is placed at x 0 from yOffset down, e.g. yOffset 100 with a 50-tall
		// image covers 100..150.
		Resources r = getContext().getResources();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			Drawable portrait;
			if (Locale.getDefault().getCountry().equals("JP")) {
				portrait = r.getDrawable(R.drawable.ad_portrait_jp);
			}
			else {
				portrait = r.getDrawable(R.drawable.ad_portrait);
			}
			portrait.setBounds(0, yOffset, portrait.getIntrinsicWidth(), portrait.getIntrinsicHeight()+yOffset);
			portrait.draw(canvas);
		}
		else {
			Drawable landscape;
			if (Locale.getDefault().getCountry().equals("JP")) {
				landscape = r.getDrawable(R.drawable.ad_landscape_jp);
			}
			else {
				landscape = r.getDrawable(R.drawable.ad_landscape);
			}
			landscape.setBounds(0, yOffset, landscape.getIntrinsicWidth(), landscape.getIntrinsicHeight()+yOffset);
			landscape.draw(canvas);
		}
	}
	
	/**
	 * @param b If true, uses an alternate landscape ad.
	 */
	public final void setUseAlt(boolean b) {
		this.useAlt = b;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Configuration cfg = getResources().getConfiguration();
		// Without useAlt, any non-landscape orientation shows the portrait banner; with useAlt
		// only landscape shows an image. In landscape, hidden replaces the image with a black
		// background in both modes.
		if (!useAlt) {
			if (cfg.orientation != Configuration.ORIENTATION_LANDSCAPE) {
				ad320x50portrait.draw(canvas);
			} else
			if (!hidden) {
				ad450x90Landscape.draw(canvas);
			} else {
				this.setBackgroundColor(0xFF000000);
			}
		}
		else {
			if (cfg.orientation != Configuration.ORIENTATION_LANDSCAPE) {
				this.setBackgroundColor(0xFF000000);
			} else
				if (!hidden) {
					ad.draw(canvas);
				} else {
					this.setBackgroundColor(0xFF000000);
				}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fixedWidth == 0)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else	
			setMeasuredDimension(fixedWidth, fixedHeight);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Context c = this.getContext();
		// Only the finger's release opens the ad, so one tap opens it once.
		if (e.getAction() != MotionEvent.ACTION_UP) {
			// Returning true for the down and move events keeps the gesture, so the release event
			// still arrives here.
			return true;
		}
		// Any failure, such as the context not being an Activity or no app handling the URL, is
		// swallowed and the touch still counts as consumed.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(c.getText(R.string.ad_url).toString()));
			// Starting an activity from the application context rather than the activity requires
			// a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((Activity)c).getApplicationContext().startActivity(intent);
		} catch (Throwable t) {
			
		}
		return true;
	}
}
