/*
 * A TextView drawn fully by hand as a navigation-bar button: a background chosen by backgroundKind
 * and by the enabled and pressed state, a rounded outline when focused, and centred text. The nine
 * background drawables are static; the first instance to be built loads them and every later
 * instance shares them. Touch events and D-pad centre or Enter update the pressed and released
 * flags that drive each redraw. A key release calls performClick directly, while touch clicks come
 * from super.onTouchEvent. isPressed reports the class's own pressed flag.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

public class NaviBarButton extends TextView
{
	// constants
	protected final float cornerRadius = 8.0f;
	
	// drawables
	protected static Drawable style0OnDrawable;
	/**
	 * Styles 0, 1 and 2 each have a pressed (On), normal (Off) and disabled image. Kind 3 uses
	 * style 0's pressed image and draws no background in its other states.
	 */
	protected static Drawable style0OffDrawable;
	protected static Drawable style0DisabledDrawable;
	
	protected static Drawable style1OnDrawable;
	protected static Drawable style1OffDrawable;
	protected static Drawable style1DisabledDrawable;
	
	protected static Drawable style2OnDrawable;
	protected static Drawable style2OffDrawable;
	protected static Drawable style2DisabledDrawable;
	
	// geometories
	protected RectF cornerRect;
	
	// attributes
	protected int backgroundKind = 0;
	protected String label = null;
	
	/**
	 * released is false while a touch that began inside the button is still tracked; pressed means
	 * the pressed image is shown.
	 */
	protected boolean released = true;
	protected boolean pressed = false;
	protected boolean focused = false;
	
	// paints
	protected Paint strokePaint;
	protected Paint textPaint;
	
	// measured text width
	protected int textWidth = 0;
	
	// constructor
    public NaviBarButton(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        this.cornerRect = new RectF();
        
        Resources res = context.getResources();
        
        // Read from the app's own namespace; -1 means the attribute is absent.
        int buttonKind = attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/com.veltebex.android.neofilerfree", "background_kind", -1 );
        
        if ( buttonKind != -1 )
        {
        	this.backgroundKind = buttonKind;
        }
        else
        {
	        // Without the attribute backgroundKind still holds its initial 0 here, so this switch
	        // sets it to 0.
	        switch ( this.backgroundKind )
	        {
	        case 1:
	        	this.backgroundKind = 1;
	        	break;
	        case 2:
	        	this.backgroundKind = 2;
	        	break;
	        case 3:
	        	this.backgroundKind = 3;
	        	break;
	        default:
	        	this.backgroundKind = 0;
	        	break;
	        }
        }
        
        // Only the first instance to find the drawables null loads them. Because they are shared,
        // onDraw sets their bounds just before each draw.
        if ( NaviBarButton.style0OnDrawable == null )
        {
        	if ( this.isInEditMode() )
        	{
        		// The nine ids are read back by position, 0 to 8, in the order they are listed
        		// here.
        		final int[] ids = new int[]{ R.drawable.navibar_button_0_on, R.drawable.navibar_button_0_off, R.drawable.navibar_button_0_disable,
        									 R.drawable.navibar_button_1_on, R.drawable.navibar_button_1_off, R.drawable.navibar_button_1_disable,
        									 R.drawable.navibar_button_2_on, R.drawable.navibar_button_2_off, R.drawable.navibar_button_2_disable };
        		
        		TypedArray styled = res.obtainAttributes( attrs, ids );
        		
        		NaviBarButton.style0OnDrawable = styled.getDrawable(0);
        		NaviBarButton.style0OffDrawable = styled.getDrawable(1);
        		NaviBarButton.style0DisabledDrawable = styled.getDrawable(2);

        		NaviBarButton.style1OnDrawable = styled.getDrawable(3);
        		NaviBarButton.style1OffDrawable = styled.getDrawable(4);
        		NaviBarButton.style1DisabledDrawable = styled.getDrawable(5);

        		NaviBarButton.style2OnDrawable = styled.getDrawable(6);
        		NaviBarButton.style2OffDrawable = styled.getDrawable(7);
        		NaviBarButton.style2DisabledDrawable = styled.getDrawable(8);

        		styled.recycle();
        	}
        	else
        	{
        		NaviBarButton.style0OnDrawable = res.getDrawable( R.drawable.navibar_button_0_on );
        		NaviBarButton.style0OffDrawable = res.getDrawable( R.drawable.navibar_button_0_off );
        		NaviBarButton.style0DisabledDrawable = res.getDrawable( R.drawable.navibar_button_0_disable );

        		NaviBarButton.style1OnDrawable = res.getDrawable( R.drawable.navibar_button_1_on );
        		NaviBarButton.style1OffDrawable = res.getDrawable( R.drawable.navibar_button_1_off );
        		NaviBarButton.style1DisabledDrawable = res.getDrawable( R.drawable.navibar_button_1_disable );

        		NaviBarButton.style2OnDrawable = res.getDrawable( R.drawable.navibar_button_2_on );
        		NaviBarButton.style2OffDrawable = res.getDrawable( R.drawable.navibar_button_2_off );
        		NaviBarButton.style2DisabledDrawable = res.getDrawable( R.drawable.navibar_button_2_disable );
        	}
        }
        
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
        
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setARGB( 255, 49, 182, 231 );
        this.strokePaint.setStyle( Paint.Style.STROKE );
        // The outline is 4 dp wide; at density 2.0 that is 8 pixels. cornerRadius is not scaled.
        this.strokePaint.setStrokeWidth( dm.density * 4.0f );
        
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias( true );
        
        // Focusable so D-pad navigation reaches the button and onFocusChanged and the key handlers
        // run.
        this.setFocusable( true );
    }
    
    /**
     * Clears the press, for example after a click when no release event follows.
     */
    public final void resetState()
    {
    	this.pressed = false;
    	this.released = true;
    	
    	this.postInvalidate();
    }
    
    @Override
    public boolean isPressed()
    {
    	// Reports this class's pressed flag instead of the framework's pressed state, so the
    	// view's pressed state follows these handlers.
    	return this.pressed;
    }
    
	@Override
	protected void onDraw( Canvas canvas )
	{
		int width = this.getWidth();
    	int height = this.getHeight();

		if ( this.isEnabled() )
    	{
	    	if ( this.pressed )
	    	{
	    		switch ( this.backgroundKind )
	    		{
	    		case 1:
		        	if ( NaviBarButton.style1OnDrawable != null )
		        	{
		        		// Bounds are set on every draw because the same drawable object is shared
		        		// by buttons of different sizes.
		        		NaviBarButton.style1OnDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style1OnDrawable.draw( canvas );
		        	}
					break;
	    		case 2:
		        	if ( NaviBarButton.style2OnDrawable != null )
		        	{
		        		NaviBarButton.style2OnDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style2OnDrawable.draw( canvas );
		        	}
					break;
	    		case 3:
		        	if ( NaviBarButton.style0OnDrawable != null )
		        	{
		        		NaviBarButton.style0OnDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style0OnDrawable.draw( canvas );
		        	}
					break;
				default:
		        	if ( NaviBarButton.style0OnDrawable != null )
		        	{
		        		NaviBarButton.style0OnDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style0OnDrawable.draw( canvas );
		        	}
	    		}
	    	}
	    	else
	    	{
	    		switch ( this.backgroundKind )
	    		{
	    		case 1:
		        	if ( NaviBarButton.style1OffDrawable != null )
		        	{
		        		NaviBarButton.style1OffDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style1OffDrawable.draw( canvas );
		        	}
					break;
	    		case 2:
		        	if ( NaviBarButton.style2OffDrawable != null )
		        	{
		        		NaviBarButton.style2OffDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style2OffDrawable.draw( canvas );
		        	}
					break;
	    		case 3:

					break;
				default:
		        	if ( NaviBarButton.style0OffDrawable != null )
		        	{
		        		NaviBarButton.style0OffDrawable.setBounds( 0, 0, width, height );
		        		NaviBarButton.style0OffDrawable.draw( canvas );
		        	}
	    		}
	    	}
    	}
    	else
    	{
    		switch ( this.backgroundKind )
    		{
    		case 1:
	        	if ( NaviBarButton.style1DisabledDrawable != null )
	        	{
	        		NaviBarButton.style1DisabledDrawable.setBounds( 0, 0, width, height );
	        		NaviBarButton.style1DisabledDrawable.draw( canvas );
	        	}
				break;
    		case 2:
	        	if ( NaviBarButton.style2DisabledDrawable != null )
	        	{
	        		NaviBarButton.style2DisabledDrawable.setBounds( 0, 0, width, height );
	        		NaviBarButton.style2DisabledDrawable.draw( canvas );
	        	}
				break;
    		case 3:

				break;
			default:
	        	if ( NaviBarButton.style0DisabledDrawable != null )
	        	{
	        		NaviBarButton.style0DisabledDrawable.setBounds( 0, 0, width, height );
	        		NaviBarButton.style0DisabledDrawable.draw( canvas );
	        	}
    		}
    	}
    	
    	// Drawn after the background and before the text, so the outline sits between them.
    	if ( this.focused )
    	{
    		this.cornerRect.top = 0;
    		this.cornerRect.left = 0;
    		this.cornerRect.right = width;
    		this.cornerRect.bottom = height;
    		
    		canvas.drawRoundRect( this.cornerRect, this.cornerRadius, this.cornerRadius, this.strokePaint );
    	}
    	
        final CharSequence str = this.getText();
        
        if ( str != null )
        {
		    float fontSize = this.getTextSize();
		
		    if ( this.isEnabled() )
		    {
		    	this.textPaint.setARGB( 255, 255, 255, 255 );
		    }
		    else
		    {
		    	// Disabled text is white at alpha 125 out of 255.
		    	this.textPaint.setARGB( 125, 255, 255, 255 );
		    }
			
			this.textPaint.setTextSize( fontSize );
			
			this.textWidth = Math.round( this.textPaint.measureText( str, 0, str.length() ) );
		    
		    // x uses integer division: width 101 and textWidth 40 give 30. For y, height 48,
		    // fontSize 20 and descent 4 give 14 + 20 - 2 = 32.
		    canvas.drawText( str, 0, str.length(), ( width - this.textWidth ) / 2, ( height - fontSize ) / 2.0f + fontSize - this.textPaint.descent() / 2.0f, this.textPaint );
        }
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		
		// Losing or gaining focus drops any press, so the pressed image cannot stay on screen.
		this.focused = gainFocus;
		this.pressed = false;
		
		this.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch ( keyCode )
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Key down only shows the pressed image; the click is deferred until the key is
			// released.
			if ( this.isEnabled() )
			{
				this.pressed = true;
				this.released = true;
				
				this.invalidate();
			}
			break;
			
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean consumed = false;
		
		switch ( keyCode )
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if ( this.isEnabled() )
			{
				this.pressed = false;
				
				this.invalidate();
				// performClick fires here, and the event is consumed without reaching
				// super.onKeyUp.
				this.performClick();
				
				consumed = true;
			}
			break;
			
		default:
			break;
		}
		
		return consumed ? consumed : super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// A disabled button still returns true, taking the touch stream without reacting.
		boolean consumed = true;
		
		if ( this.isEnabled() )
		{
			float x = event.getX();
			float y = event.getY();

			switch ( event.getAction() )
			{
			case MotionEvent.ACTION_DOWN:
				if ( this.isEnabled() )
				{
					this.released = false;
					this.pressed = false;

					// Pressed only if the touch starts inside the view; a start outside leaves
					// both flags false.
					if ( x >= 0 && x <= this.getWidth() )
					{
						if ( y >= 0 && y <= this.getHeight() )
						{
							this.pressed = true;
						}
					}

					this.invalidate();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.released = true;

				this.pressed = false;

				this.invalidate();

				break;

			case MotionEvent.ACTION_MOVE:
				// Acts only while released is false. Sliding outside sets released to true, and
				// later moves are then ignored until the next down, so sliding back in does not
				// press again.
				if ( this.isEnabled() )
				{
					if ( ! this.released )
					{
						this.released = true;

						this.pressed = false;

						if ( x >= 0 && x <= this.getWidth() )
						{
							if ( y >= 0 && y <= this.getHeight() )
							{
								this.released = false;

								this.pressed = true;
							}
						}

						this.invalidate();
					}
				}
			default:
				break;
			}
		
			// super.onTouchEvent supplies the normal click and long-click handling for touches.
			consumed = super.onTouchEvent( event );
		}
		
		return consumed;
	}
}
