/*
 * A TextView that turns a released touch into either a flick in one of four directions or a tap,
 * and a long press into a dismiss, reporting each to a SelectionCallback. ACTION_DOWN records the
 * start point and clears longPressed. performLongClick sets longPressed when the platform detects
 * a long press. ACTION_UP then checks the flag, so a long press suppresses both the flick and the
 * tap. A translucent white background marks the view while it is pressed.
 */
package com.veltebex.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FlickableTextView extends TextView {
    /**
     * This is set by performLongClick and cleared on each ACTION_DOWN. While it is set, ACTION_UP
     * reports nothing.
     */
    protected boolean longPressed = false;
    /**
     * Holds the event time of the last tap that reached refresh. It changes only when refresh
     * actually fires.
     */
    private long lastTapTime = -1;
    protected SelectionCallback listener = null;

    protected float downX = 0;
    protected float downY = 0;

    public FlickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setLongClickable(true);
    }

    public final void setListener(SelectionCallback newListener) {
        listener = newListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needSuper = true;

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    longPressed = false;
                    setBackgroundColor(Color.argb(100, 255, 255, 255));
                    break;
                case MotionEvent.ACTION_UP:
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                    if (!longPressed) {
                        float x = event.getX();
                        float y = event.getY();
                        float dif = 0;
                        // 0: up, 1: down, 2: right, 3: left
                        int direction = 1;

                        // The nested tests compare each signed difference with its negation, which
                        // gives the sign of dx and dy, and then pick the larger magnitude. A press
                        // at (100,100) released at (130,110) gives dx=30 and dy=10, so direction 2
                        // with dif 30. On equal magnitudes the vertical direction wins. A release
                        // exactly at the start point ends in direction 0 with dif 0.
                        if (x - downX > downX - x) {
                            if (y - downY > downY - y) {
                                if (x - downX > y - downY) {
                                    direction = 2;
                                    dif = x - downX;
                                }
                                else {
                                    dif = y - downY;
                                }
                            }
                            else {
                                if (x - downX > downY - y) {
                                    direction = 2;
                                    dif = x - downX;
                                }
                                else {
                                    direction = 0;
                                    dif = downY - y;
                                }
                            }
                        }
                        else {
                            if (y - downY > downY - y) {
                                if (downX - x > y - downY) {
                                    direction = 3;
                                    dif = downX - x;
                                }
                                else {
                                    dif = y - downY;
                                }
                            }
                            else {
                                if (downX - x > downY - y) {
                                    direction = 3;
                                    dif = downX - x;
                                }
                                else {
                                    direction = 0;
                                    dif = downY - y;
                                }
                            }
                        }
                        // A move of more than 10 pixels along the dominant axis counts as a flick;
                        // anything shorter is a tap.
                        if (dif > 10.0f) {
                            if (listener != null) {
                                listener.select(direction);
                            }
                        }
                        else {
                            if (listener != null) {
                                long eventTime = event.getEventTime();
                                // Taps within 300 ms of the last refresh are dropped, so a quick
                                // double tap calls refresh only once.
                                if (eventTime - lastTapTime >= 300) {
                                    listener.refresh();
                                    lastTapTime = event.getEventTime();
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                    break;
            }
            // When the view is enabled, the result is whatever TextView's own handling returns. A
            // disabled view skips super entirely and reports the event as handled.
            if (super.onTouchEvent(event)) {
                needSuper = true;
            }
            else {
                needSuper = false;
            }
        }
        return needSuper;
    }

    /**
     * Marks the press as long so that the coming ACTION_UP skips flick and tap handling. With a
     * listener, the long press becomes dismiss and true is returned without the default long-click
     * behavior. Without a listener, TextView's handling decides the result. A disabled view does
     * nothing and returns true.
     */
    @Override
    public boolean performLongClick() {
        boolean needSuper = true;

        if (isEnabled()) {
            longPressed = true;

            if (listener != null) {
                listener.dismiss();
            }
            else {
                needSuper = super.performLongClick();
            }
        }
        return needSuper;
    }
}
