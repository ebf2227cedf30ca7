/*
 * Animates a ProgressBar toward fractional targets scaled into the integer range 0 to maxValue,
 * with a decelerating curve. A single ValueAnimator is reused: updateProgress restarts it from
 * currentProgress to the new target. The update listener stores each frame in currentProgress and
 * writes it to the bar, which it reaches through a WeakReferenceDelegate with a safe call.
 */
package com.priverio.capturestandalone.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.priverio.utils.propertydelegates.WeakReferenceDelegate

class ProgressBarAnimator(progressBar: ProgressBar,
                          initialValue: Float = 0f,
                          private val animationDuration: Long = DEFAULT_ANIMATION_DURATION_MILLIS,
                          private val maxValue: Int = DEFAULT_MAX_VALUE) {

    companion object {
        private const val DEFAULT_ANIMATION_DURATION_MILLIS = 200L
        private const val DEFAULT_MAX_VALUE = 1000
    }

    private val progressBar by WeakReferenceDelegate(progressBar)

    private val progressValueAnimator: ValueAnimator
    private var currentProgress: Int
    private var targetProgress: Int
    private val progressAnimatorListener: ValueAnimator.AnimatorUpdateListener

    init {
        progressBar.max = maxValue
        // A fraction is scaled and truncated, so 0.25 with the default maximum of 1000 becomes
        // 250.
        targetProgress = (initialValue * maxValue).toInt()
        currentProgress = targetProgress
        progressBar.post { progressBar.progress = currentProgress }
        // Built with no values; updateProgress supplies the start and end with setIntValues before
        // each start.
        progressValueAnimator = ValueAnimator.ofInt().apply {
            interpolator = DecelerateInterpolator()
            duration = animationDuration
        }

        // Storing each frame lets an interrupted animation resume from where the bar last was.
        progressAnimatorListener = ValueAnimator.AnimatorUpdateListener { valueUpdateAnimator ->
            (valueUpdateAnimator?.animatedValue as? Int)
                    ?.let { currentProgress = it }
            this.progressBar?.progress = currentProgress
        }
        progressValueAnimator.addUpdateListener(progressAnimatorListener)
    }

    internal fun updateProgress(newValue: Float,
                                overrideDuration: Long? = null,
                                onFinishedListener: (() -> Unit)? = null) {
        //convert the value to the range of [0-maxValue]
        val newProgressLevel = (newValue * maxValue).toInt()

        // Compared with the target, so repeating it neither restarts a running animation nor calls
        // onFinishedListener.
        if (newProgressLevel == targetProgress) return

        targetProgress = newProgressLevel
        // Cancelling fires the cancel callback of a listener from an earlier call, which runs that
        // call's onFinishedListener first.
        if (progressValueAnimator.isStarted) progressValueAnimator.cancel()
        progressValueAnimator.run {
            setIntValues(currentProgress, targetProgress)
            // Set on every call, so an override lasts for this animation only.
            duration = overrideDuration ?: animationDuration
            if (onFinishedListener != null) {
                val animationEndHandler: (Animator.AnimatorListener) -> Unit = {
                    removeListener(it)
                    onFinishedListener()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) { /** no-op */ }
                    override fun onAnimationStart(animation: Animator) { /** no-op */ }

                    override fun onAnimationEnd(animation: Animator) = animationEndHandler(this)
                    override fun onAnimationCancel(animation: Animator) = animationEndHandler(this)
                })
            }
            start()
        }
    }
}
