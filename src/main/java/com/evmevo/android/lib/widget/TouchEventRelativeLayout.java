/*
 * Lets one listener, set with setInterceptTouchEventListener, act on the touch events passing
 * through this layout before RelativeLayout's own handling. In both the intercept and the touch
 * callback the listener runs first and a true from it settles the result; only a false, or no
 * listener, falls back to the superclass.
 */
package com.evmevo.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that lets a listener see, and take over, the touch stream of its children.
 */
public class TouchEventRelativeLayout extends RelativeLayout {

    public interface OnInterceptTouchEventListener {
        /**
         * Returns true to take the gesture from the children; later events then go to onTouchEvent.
         */
        boolean onInterceptTouchEvent(TouchEventRelativeLayout view, MotionEvent ev);

        /**
         * Returns true to consume the event; false hands it to the layout's own onTouchEvent.
         */
        boolean onTouchEvent(TouchEventRelativeLayout view, MotionEvent ev);
    }

    private OnInterceptTouchEventListener interceptTouchEventListener;

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        this.interceptTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (interceptTouchEventListener != null) {
            intercept = interceptTouchEventListener.onInterceptTouchEvent(this, ev);
        }
        // A true from the listener wins over the default answer; with no listener only the default
        // decides.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptTouchEventListener != null && interceptTouchEventListener.onTouchEvent(this, ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
