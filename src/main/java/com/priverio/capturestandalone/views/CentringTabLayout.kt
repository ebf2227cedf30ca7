package com.priverio.capturestandalone.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout

/**
 * Tab layout whose scrollable strip is padded so the first and last tabs can sit in the horizontal
 * centre of the view.
 */
class CentringTabLayout : TabLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Padding only depends on this view's width and the edge tab widths, which can change
        // without the layout bounds changing, so it is recomputed on every layout pass.
        run {
            // Pad the tab container so the first and last tabs can be scrolled to the centre
            val tabContainer = getChildAt(0) as? ViewGroup
            val firstTab = tabContainer?.getChildAt(0)
            val lastTab = tabContainer?.getChildAt(tabContainer.childCount - 1)
            if (firstTab != null && lastTab != null) {
                // Example: a 1000px wide layout with a 200px first tab gets 500 - 100 = 400px of
                // start padding.
                ViewCompat.setPaddingRelative(
                    getChildAt(0),
                    (width / 2) - (firstTab.width / 2), // start
                    0, // top
                    (width / 2) - (lastTab.width / 2), // end
                    0, // bottom
                )
            }
        }
    }
}
