package com.priverio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that changes pages only through code or its tabs: touch swipes are ignored, so the
 * touches go to the page content.
 */
class SBNoSwipeViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * The pager never takes touches away from its pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * The pager never consumes a touch, so page changes come only through code.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
