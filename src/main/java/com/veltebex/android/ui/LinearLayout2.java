/*
 * A LinearLayout that records the height offered in its first measure pass and, on each later
 * pass, sets heightShrunk to whether the offered height is smaller. With a first pass of 800 and
 * then 500, heightShrunk becomes true; a later 800 sets it back to false. reset() clears the
 * baseline so the next measure pass sets a new one.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayout2 extends LinearLayout 
{
	private int firstHeight = 0;
	
	/**
	 * Public, so other classes read it directly after layout.
	 */
	public boolean heightShrunk = false;
	
	protected ListItemMarker sizeListener = null;
	
	public final void reset()
	{
		this.firstHeight = 0;
		this.heightShrunk = false;
	}
	
	// remembers the first measured height and flags later measurements that are smaller
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		int height = MeasureSpec.getSize( heightMeasureSpec );
		
		// A first pass offering 0 leaves firstHeight at 0, so the next non-zero pass becomes the
		// baseline.
		if ( this.firstHeight == 0 )
		{
			this.firstHeight = height;
		}
		else
		{
			this.heightShrunk = ( this.firstHeight > height );
		}
		
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		if ( this.sizeListener != null )
		{
			ListItemMarker marker = this.sizeListener;
		}
	}
    
    public LinearLayout2(Context context) 
    {
        super(context);
    }
    
    public LinearLayout2(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
}
