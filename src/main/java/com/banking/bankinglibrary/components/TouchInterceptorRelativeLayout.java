/*
 * Wraps a RelativeLayout so that, while a listener is set, the next touch clears that listener and
 * dismisses the SSO browser fragment's snackbar. After that, the touch is dispatched normally.
 * Every touch event is logged. The listener is expected to be an SSOBrowserFragment whose rootView
 * is this layout type.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.banking.helpers2.AppUtils;

public class TouchInterceptorRelativeLayout extends RelativeLayout {

    public interface Listener {
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public TouchInterceptorRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs for every event, including each move, not just the first touch.
        AppUtils.logMessage("Touch", ev.toString());
        Listener listener = this.listener;
        if (listener != null) {
            // A listener of any other type makes this cast throw ClassCastException.
            SSOBrowserFragment fragment = (SSOBrowserFragment) listener;
            // Only the first touch is handled
            ((TouchInterceptorRelativeLayout) fragment.rootView).setListener(null);
            BaseTransientBottomBar bar = fragment.snackbar;
            if (bar != null) {
                boolean current = bar.isShown();
                // The dismiss call is made only when the snackbar manager reports this bar as the
                // current one.
                if (current) {
                    fragment.snackbar.dismiss();
                }
            }
        }
        // Children always receive the event, whether or not a snackbar was dismissed.
        return super.dispatchTouchEvent(ev);
    }
}
