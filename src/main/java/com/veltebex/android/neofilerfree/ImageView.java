/*
 * Draws the view's own drawable centred at its intrinsic size. If there is no drawable, or its
 * bitmap is missing or recycled, it instead draws one of the shared file-type icons kept as static
 * fields of AbstractFileListActivity, chosen by iconIndex. setIconIndex stores the index and posts
 * a redraw, so onDraw runs again with the new choice. A negative index with no usable drawable
 * draws nothing. Any Throwable raised while drawing is caught and logged, so it does not propagate
 * out of onDraw.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

public class ImageView extends com.veltebex.android.ui.ImageView {

	/**
	 * -1 means no fallback icon. The values 0 to 10 each pick a specific icon, 99997 and 99998
	 * pick the empty-folder and default-file icons, and any other non-negative value picks the
	 * unknown icon.
	 */
	private int iconIndex = -1;

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public final void setIconIndex(int index) {
        this.iconIndex = index;
        // postInvalidate can be called from any thread, so setIconIndex can be called off the UI
        // thread.
        this.postInvalidate();   
	}
	
	@Override
	protected void onDraw(Canvas canvas) {	
		try {
			if(drawable != null) {
				// A bitmap drawable whose bitmap is null or recycled counts as unusable and falls
				// through to the icon path. A drawable that is not a BitmapDrawable is always
				// drawn.
				boolean recycled = false;
				if(drawable instanceof BitmapDrawable) {
					final Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
					recycled = bmp == null || bmp.isRecycled();
				}
				if(!recycled) {
					final int width = this.getWidth();
					final int height = this.getHeight();
			        // Centring example: a view 100 px wide with a 48 px drawable gives w_start =
			        // (100 - 48) / 2 = 26, so the drawable spans 26 to 74. A drawable wider than
			        // the view gets a negative start and overflows on both sides.
			        final int w_start = (width - drawable.getIntrinsicWidth()) / 2;
			    	final int h_start = (height - drawable.getIntrinsicHeight()) / 2;
					drawable.setBounds(w_start, h_start, w_start + drawable.getIntrinsicWidth(), h_start + drawable.getIntrinsicHeight());			  
					drawable.draw(canvas);
					// The early return keeps the fallback icon from being drawn over a usable
					// drawable.
					return;
				}
			}
			if (iconIndex >= 0) {
				// The size comes from dirIcon in every case, so each icon is drawn at the
				// directory icon's intrinsic size, whatever its own size is.
				final int width = AbstractFileListActivity.dirIcon.getIntrinsicWidth();
				final int height = AbstractFileListActivity.dirIcon.getIntrinsicHeight();
		        final int w_start = (this.getWidth() - width) / 2;
		    	final int h_start = (this.getHeight() - height) / 2;
				switch(iconIndex) {
				case 0:
				    AbstractFileListActivity.dirIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.dirIcon.draw(canvas);
					break;
				case 1:
				    AbstractFileListActivity.applicationIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.applicationIcon.draw(canvas);
					break;
				case 2:
				    AbstractFileListActivity.audioIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.audioIcon.draw(canvas);
					break;
				case 3:
				    AbstractFileListActivity.imageIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.imageIcon.draw(canvas);
					break;
				case 4:
				    AbstractFileListActivity.textIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.textIcon.draw(canvas);
					break;
				case 5:
				    AbstractFileListActivity.htmlIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.htmlIcon.draw(canvas);
					break;
				case 6:
				    AbstractFileListActivity.videoIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.videoIcon.draw(canvas);
					break;
				case 7:
				    AbstractFileListActivity.compressedIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.compressedIcon.draw(canvas);
					break;
				case 8:
				    AbstractFileListActivity.fontIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.fontIcon.draw(canvas);
					break;
				case 9:
				    AbstractFileListActivity.secureIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.secureIcon.draw(canvas);
					break;	
				case 10:
				    AbstractFileListActivity.keymacroIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.keymacroIcon.draw(canvas);
					break;	
				
				//for samples
				case 99997:
				    AbstractFileListActivity.emptyDirIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.emptyDirIcon.draw(canvas);
					break;	
				case 99998:
				    AbstractFileListActivity.defaultFileIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.defaultFileIcon.draw(canvas);
					break;	
				default:
				    AbstractFileListActivity.unknownIcon.setBounds(w_start, h_start, width + w_start, height + h_start);
					AbstractFileListActivity.unknownIcon.draw(canvas);
					break;	
				}
			}
		} catch (Throwable e) {
			// The catch covers Errors too. After a failure the view keeps whatever was drawn
			// before the exception.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
		}
	}
}
