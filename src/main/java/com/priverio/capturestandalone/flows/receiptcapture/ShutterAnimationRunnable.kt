/*
 * Plays a shutter flash by fading the view from opaque to transparent, then hiding it.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.priverio.utils.extensions.setVisibility

internal class ShutterAnimationRunnable(private val view: View) : Runnable {
    override fun run() {
        AlphaAnimation(1.0f, 0.0f).apply {
            // A 100 ms linear fade.
            duration = 100L
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Without hiding the view here, it would snap back to full opacity, because
                    // the animation's end state is not kept.
                    view.setVisibility(false)
                }
            })
            // The animation starts only after its timing and listener are set.
            view.startAnimation(this)
        }
    }
}
