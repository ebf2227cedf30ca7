package com.priverio.capturestandalone.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A customized [FrameLayout] with an added touch event interceptor. An intercepted touch event is
 * dispatched to the children as a cancel event.
 */
class TouchInterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var interceptor: TouchEventInterceptor? = null

    init {
        // Focusable and clickable so the layout itself can receive touch streams even without
        // interactive children.
        isFocusable = true
        isClickable = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptor?.onTouchEventIntercepted(ev) == true) {
            // The event is rewritten in place, so children see a cancel and drop any gesture in
            // progress.
            ev?.action = MotionEvent.ACTION_CANCEL
            super.dispatchTouchEvent(ev)
            // An intercepted event always reports as handled, whatever the children return.
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /** Sets the interceptor from a block that returns whether the touch event should be intercepted. */
    internal fun setInterceptor(block: (ev: MotionEvent?) -> Boolean) {
        interceptor = object : TouchEventInterceptor {
            override fun onTouchEventIntercepted(ev: MotionEvent?): Boolean {
                return block(ev)
            }
        }
    }

    fun interface TouchEventInterceptor {
        fun onTouchEventIntercepted(ev: MotionEvent?): Boolean
    }

}
