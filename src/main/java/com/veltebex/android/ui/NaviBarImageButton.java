/*
 * Adds an image to NaviBarButton, drawn on top of the background and text and fitted into the
 * button by AspectFit.computeFitRect. Bounds are computed when the image is set. When
 * computeFitRect returns null, boundsSet stays false and onDraw retries, so the image appears once
 * a rect is available. The image draws at alpha 255 when enabled and 125 when disabled.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.veltebex.android.format.AspectFit;

public class NaviBarImageButton extends NaviBarButton 
{
	protected Drawable image;
	protected boolean boundsSet = false;

    public NaviBarImageButton(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        // Resource id from the app namespace; 0 means no image attribute.
        int resId = attrs.getAttributeResourceValue( "http://schemas.android.com/apk/res/com.veltebex.android.neofilerfree", "image", 0 );
        
        if ( resId != 0 )
        {
	    	this.image = context.getResources().getDrawable( resId );
	    	
	    	this.boundsSet = false;
	    	
	    	// Inside the constructor getWidth and getHeight are still 0, since the view has not
	    	// been laid out yet.
	    	Rect rect = AspectFit.computeFitRect( this.image.getIntrinsicWidth(), this.image.getIntrinsicHeight(), this.getWidth(), this.getHeight(), false );
	        
	        if ( rect != null )
	        {
	        	this.image.setBounds( rect );

	        	this.boundsSet = true;
	        }
        }
    }
    
    public final void setImage( Drawable d )
    {
    	this.image = d;
    	
    	// A null drawable removes the image from later draws but does not request a redraw itself.
    	if ( d != null )
    	{
	    	this.boundsSet = false;
	    	
	    	Rect rect = AspectFit.computeFitRect( d.getIntrinsicWidth(), d.getIntrinsicHeight(), this.getWidth(), this.getHeight(), false );
	        
	        if ( rect != null )
	        {
	    		d.setBounds( rect );
	    		
	        	this.boundsSet = true;
	        }
	        
	        this.postInvalidate();
    	}
    }
    
    @Override
	protected void onDraw( Canvas canvas )
    {
    	super.onDraw( canvas );

    	if ( this.image != null )
    	{
    		// Fits the image once on the first draw that yields a rect; the bounds are not
    		// recomputed after that.
    		if ( ! this.boundsSet )
    		{
		    	Rect rect = AspectFit.computeFitRect( this.image.getIntrinsicWidth(), this.image.getIntrinsicHeight(), this.getWidth(), this.getHeight(), false );
		        
		        if ( rect == null )
		        {
		        	// Nothing is drawn for the image this frame; the base button has already been
		        	// drawn by super.onDraw.
		        	return;
		        }

	        	this.image.setBounds( rect );
	        	
	        	this.boundsSet = true;
	        }
    		
    		if ( this.isEnabled() )
    		{
        		// Alpha is set on every draw because the enabled state can change between frames.
        		this.image.setAlpha( 255 );
    		}
    		else
    		{
    			this.image.setAlpha( 125 );
    		}
    		
        	this.image.draw( canvas );
    	}
    }
}
