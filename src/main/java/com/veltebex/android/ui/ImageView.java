/*
 * A View that draws one Drawable centred at its intrinsic size, without scaling. Bitmaps given to
 * setBitmap are marked as owned and recycled when the drawable is replaced; drawables from
 * setDrawable are never recycled here. onDraw skips a bitmap that has already been recycled and
 * logs any exception instead of throwing from the draw pass.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veltebex.android.util.ExceptionFormatter;

public class ImageView extends View 
{
	// attributes
    protected Drawable drawable = null;
    /**
     * When true and drawable is a BitmapDrawable, recycleDrawable recycles the underlying bitmap
     * on replacement.
     */
    protected boolean ownsBitmap = false;

    // constructor
	public ImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	// private
	private void recycleDrawable()
	{
	    if ( this.drawable != null )
	    {
	        if ( this.drawable instanceof BitmapDrawable )
	        {
	            if ( this.ownsBitmap )
	            {
		            Bitmap bmp = ((BitmapDrawable)this.drawable).getBitmap();

		            if ( bmp != null )
		            {
		                if ( ! bmp.isRecycled() )
		                {
		                    bmp.recycle();
		                }
		            }
		            
		            this.drawable = null;
	            }
	        }
	    }
	}
	
	// public
	public final void setBitmap( Bitmap bitmap )
    {
	    this.recycleDrawable();
	    
	    // Passing null only empties the view when the previous drawable was an owned bitmap that
	    // recycleDrawable cleared.
	    if ( bitmap != null )
	    {
		    this.drawable = new BitmapDrawable( this.getResources(), bitmap );
		    
		    this.ownsBitmap = true;
	    }
	    
        // postInvalidate queues a redraw from any thread, not just the UI thread.
        this.postInvalidate();
    }

	public final void setDrawable( Drawable drawable )
    {
	    this.recycleDrawable();
	    
        this.drawable = drawable;
        this.ownsBitmap = false;
        
        this.postInvalidate();
    }

	/**
	 * Replaces the drawable without calling recycleDrawable, so the previous bitmap is not
	 * recycled.
	 */
	public final void setBitmapUnmanaged( Bitmap bitmap )
	{
		if ( bitmap != null )
		{
		    this.drawable = new BitmapDrawable( this.getResources(), bitmap );
		    
		    this.ownsBitmap = true;
		}
		else
		{
		    this.drawable = null;
		}
		
		this.postInvalidate();
	}
	
	@Override
	protected void onDraw ( Canvas canvas )
	{
    	try
        {
            if ( this.drawable != null )
            {
            	boolean skip = false;
            	
            	if ( this.drawable instanceof BitmapDrawable )
            	{
            		Bitmap bmp = ((BitmapDrawable)this.drawable).getBitmap();
            	
            		// Drawing a recycled bitmap throws, so the draw is skipped instead.
            		if ( bmp == null || bmp.isRecycled() )
            		{
            			skip = true;
            		}
            	}
            	
            	if ( ! skip )
                {
	                int viewWidth = this.getWidth();    
	                int viewHeight = this.getHeight();
	        
					// The drawable keeps its own size, centred. For a 100-wide view and a 60-wide
					// drawable, x is 20 and the bounds run from 20 to 80.
					int x = ( viewWidth - this.drawable.getIntrinsicWidth() ) / 2;
					int y = ( viewHeight - this.drawable.getIntrinsicHeight() ) / 2;
	    
					this.drawable.setBounds( x, y, this.drawable.getIntrinsicWidth() + x, this.drawable.getIntrinsicHeight() + y );
	
					this.drawable.draw( canvas );
                }
            }
        }
        catch ( Throwable e )
        {
            // Failures are logged under a fixed tag, and the frame is left without the image.
            Log.e( "NeoFiler Free", ExceptionFormatter.format(e) );
        }
	}
}
