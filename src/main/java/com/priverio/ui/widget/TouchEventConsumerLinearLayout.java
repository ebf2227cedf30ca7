/*
 * Linear layout that takes every touch that reaches it and passes it to a gesture detector, which
 * reports double taps and confirmed single taps to an optional listener. Whether children see
 * touches is set with setInterceptTouchEvent: false, the default, lets children handle events
 * first, and true sends the whole stream to this layout.
 */
package com.priverio.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchEventConsumerLinearLayout extends LinearLayout {

    /**
     * Return values are handed back from the gesture detector callbacks.
     */
    public interface OnTapsGestureListener {
        boolean onDoubleTap(MotionEvent e);
        boolean onSingleTap(MotionEvent e);
    }

    private GestureDetector mDetector;
    private OnTapsGestureListener mListener;

    private boolean mInterceptTouchEvent = false;

    public TouchEventConsumerLinearLayout(Context context) {
        super(context);
        init();
    }

    public TouchEventConsumerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchEventConsumerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TouchEventConsumerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // With no listener set, both callbacks return false and the taps are ignored.
        mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    return mListener.onDoubleTap(e);
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    return mListener.onSingleTap(e);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterceptTouchEvent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return true;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        mInterceptTouchEvent = interceptTouchEvent;
    }

    public void setSimpleOnGestureListener(OnTapsGestureListener listener) {
        mListener = listener;
    }
}
