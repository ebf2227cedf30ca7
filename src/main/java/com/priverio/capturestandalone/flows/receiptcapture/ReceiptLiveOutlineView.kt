/*
 * Draws a receipt outline as a stroked and filled four-corner path, and animates it toward each
 * new set of corners passed to updateFrame. Three quadrilaterals are shared state:
 * lastQuadrilateral is where an animation starts, targetQuadrilateral is where it ends, and
 * currentQuadrilateral is the in-between shape that onDraw paints. The ValueAnimator's evaluator
 * writes interpolated corners into currentQuadrilateral and each update invalidates the view.
 * Cancel or end copies current into last, so the next animation begins from the shape on screen.
 * Animation length comes from an AverageIntervalTimer that is marked on each updateFrame call, so
 * the outline roughly keeps pace with incoming corners.
 */
package com.priverio.capturestandalone.flows.receiptcapture

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getIntOrThrow
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.models.Quadrilateral
import com.priverio.capturestandalone.util.AverageIntervalTimer

/**
 * Outline view that smoothly animates between the detected receipt corners.
 */

class ReceiptLiveOutlineView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.sb__receiptLiveOutlineViewStyle, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * edgePaint strokes the outline and fillPaint fills it; both are configured once in init from
     * styled attributes.
     */
    private val edgePaint = Paint()
    private val fillPaint = Paint()
    /**
     * Marked on every updateFrame call; its average becomes the animation duration in
     * milliseconds.
     */
    private val intervalTimer = AverageIntervalTimer(INTERVAL_SAMPLE_SIZE, INTERVAL_STARTING_DELAY)

    /**
     * When false, onDraw skips a quadrilateral whose corners all coincide, which is how the
     * collapsed centre outline is hidden.
     */
    private var drawWhenNothingDetected = true
    /**
     * The animator holds these instances by reference and they are mutated in place, never
     * replaced, so updating last or target changes what the next start() animates between.
     */
    private val lastQuadrilateral: ReceiptOutlineQuadrilateral
    private val currentQuadrilateral: ReceiptOutlineQuadrilateral
    private val targetQuadrilateral: ReceiptOutlineQuadrilateral
    private val valueAnimator: ValueAnimator
    private val animatorListener: Animator.AnimatorListener

    init {
        // Each OrThrow getter below throws if its attribute is not set in the XML or in the
        // default style; the corner radius is read only when rounding is on.
        val arr = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ReceiptLiveOutlineView, defStyleAttr, defStyleRes
        )

        val edgeColour = arr.getColorOrThrow(R.styleable.ReceiptLiveOutlineView_outlineEdgeColour)
        val edgeWidth = arr.getDimensionPixelSizeOrThrow(R.styleable.ReceiptLiveOutlineView_outlineEdgeWidth)
        val edgeCornerRounded = arr.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_outlineCornerRounded)
        val edgeCornerRounding: Float

        if (edgeCornerRounded) {
            edgeCornerRounding = arr.getDimensionPixelSizeOrThrow(
                R.styleable.ReceiptLiveOutlineView_outlineCornerRadius).toFloat()
        } else {
            edgeCornerRounding = 0f
        }

        // The colour's own alpha is kept unless overrideFillOpacity is set; then fillColourOpacity
        // (0 to 255 for Color.argb) replaces it, e.g. opacity 64 on opaque red gives argb(64, 255,
        // 0, 0).
        var fillStyle = arr.getColorOrThrow(R.styleable.ReceiptLiveOutlineView_fillColour)

        val alpha = arr.getIntOrThrow(R.styleable.ReceiptLiveOutlineView_fillColourOpacity)

        if (arr.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_overrideFillOpacity)) {
            fillStyle = Color.argb(
                    alpha,
                    Color.red(fillStyle),
                    Color.green(fillStyle),
                    Color.blue(fillStyle))
        }

        this.drawWhenNothingDetected = arr.getBooleanOrThrow(R.styleable.ReceiptLiveOutlineView_drawWhenNothingDetected)

        edgePaint.color = edgeColour
        edgePaint.strokeWidth = edgeWidth.toFloat()

        // CornerPathEffect rounds the joints of the stroked path by the given radius; without it
        // the joints stay sharp.
        if (edgeCornerRounded) {
            edgePaint.pathEffect = CornerPathEffect(edgeCornerRounding)
        }

        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeCap = Paint.Cap.ROUND

        fillPaint.color = fillStyle
        fillPaint.style = Paint.Style.FILL

        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        arr.recycle()

        // Created before the animator because ofObject takes last and target as its start and end
        // values, and the evaluator writes into current.
        lastQuadrilateral = ReceiptOutlineQuadrilateral()
        currentQuadrilateral = ReceiptOutlineQuadrilateral()
        targetQuadrilateral = ReceiptOutlineQuadrilateral()
        valueAnimator = ValueAnimator.ofObject(object : TypeEvaluator<ReceiptOutlineQuadrilateral> {

            // Writes each interpolated corner into the shared currentQuadrilateral and returns
            // that same object, so no quadrilateral is allocated per frame; e.g. at fraction 0.5 a
            // top-left x moving from 100 to 300 becomes 200.
            override fun evaluate(
                    fraction: Float,
                    startValue: ReceiptOutlineQuadrilateral,
                    endValue: ReceiptOutlineQuadrilateral
            ): ReceiptOutlineQuadrilateral {
                currentQuadrilateral.updatePoints(
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.topLeft.x,
                                endValue.topLeft.x
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.topLeft.y,
                                endValue.topLeft.y
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.topRight.x,
                                endValue.topRight.x
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.topRight.y,
                                endValue.topRight.y
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.bottomRight.x,
                                endValue.bottomRight.x
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.bottomRight.y,
                                endValue.bottomRight.y
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.bottomLeft.x,
                                endValue.bottomLeft.x
                        ),
                        ReceiptLinearInterpolator(
                                fraction,
                                startValue.bottomLeft.y,
                                endValue.bottomLeft.y
                        )
                )
                return currentQuadrilateral
            }
        }, lastQuadrilateral, targetQuadrilateral)
        valueAnimator.interpolator = LinearInterpolator()
        animatorListener = AnimationStateListener()
        // One listener serves both roles; the cast is needed because the field is typed only as
        // AnimatorListener.
        valueAnimator.addUpdateListener(animatorListener as ValueAnimator.AnimatorUpdateListener)
        valueAnimator.addListener(animatorListener)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Don't attempt to draw if frame hasn't been calculated, or there is nothing to draw
        if (!currentQuadrilateral.isInitialized || (!drawWhenNothingDetected && currentQuadrilateral.allPointsTheSame)) {
            return
        }

        // The fill is drawn after the stroke, so it paints over the inner half of the edge where
        // the two overlap.
        canvas?.drawPath(currentQuadrilateral.path, edgePaint)
        canvas?.drawPath(currentQuadrilateral.path, fillPaint)
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only while current is not yet initialized, so later layout changes do not move an
        // outline that is already tracking corners; e.g. a 1080 by 1920 view puts all four corners
        // at (540, 960), and last is set too so the first animation grows out of the centre.
        if (changed && !currentQuadrilateral.isInitialized) {
            val halfWidth = (right - left) / 2
            val halfHeight = (bottom - top) / 2

            // Hide the rectangle in the centre of the layout area
            currentQuadrilateral.updatePoints(
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat())
            lastQuadrilateral.updatePoints(
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat(),
                    halfWidth.toFloat(), halfHeight.toFloat())
        }
    }

    /**
     * Collapse the view to its centre in the layout.
     */
    internal fun reset() {
        // Width and height halves give the centre in the view's own coordinates; integer division
        // drops the half pixel on odd sizes.
        val center = PointF(((right - left) / 2).toFloat(), ((bottom - top) / 2).toFloat())
        updateFrame(center, center, center, center)
    }

    /**
     * Update outline to travel to the new points.
     */
    fun updateFrame(
        topLeft: PointF,
        topRight: PointF,
        bottomRight: PointF,
        bottomLeft: PointF
    ) {
        // The target is updated and the timer marked before the equality check, so an unchanged
        // frame still counts toward the interval average.
        targetQuadrilateral.updatePoints(topLeft, topRight, bottomRight, bottomLeft)
        intervalTimer.mark()
        // Compares with last, the animation's start value, using Quadrilateral's equality; a match
        // means there is nothing to travel.
        if (targetQuadrilateral == lastQuadrilateral) {
            return
        }
        animateToNewPoint()
    }

    /**
     * Update outline to travel to the new points.
     */
    fun updateFrame(vararg corners: PointF) {
        // Needs at least four corners in top-left, top-right, bottom-right, bottom-left order;
        // fewer throws ArrayIndexOutOfBoundsException and extra corners are ignored.
        updateFrame(corners[0], corners[1], corners[2], corners[3])
    }

    private fun animateToNewPoint() {
        // Cancelling fires onAnimationCancel, which copies the mid-animation shape into last, so
        // the restarted animation continues from where the outline is instead of jumping back.
        if (valueAnimator.isStarted) {
            valueAnimator.cancel()
        }
        // Set before start so each animation lasts about as long as the recent average gap between
        // updateFrame calls.
        valueAnimator.duration = intervalTimer.average
        valueAnimator.start()
    }

    /**
     * Quadrilateral that keeps a closed Path of its corners; the (-1, -1) defaults stand until
     * points are first updated.
     */
    class ReceiptOutlineQuadrilateral(
        topLeft: PointF = PointF(-1f, -1f),
        topRight: PointF = PointF(-1f, -1f),
        bottomRight: PointF = PointF(-1f, -1f),
        bottomLeft: PointF = PointF(-1f, -1f)
    ) : Quadrilateral(topLeft, topRight, bottomRight, bottomLeft) {

        internal var path: Path

        init {
            path = Path()
            recalculate(path)
        }

        /**
         * Reuses one Path by resetting it, then traces top-left, top-right, bottom-right,
         * bottom-left and back to top-left before closing.
         */
        private fun recalculate(path: Path) {
            path.reset()
            path.moveTo(topLeft.x, topLeft.y)
            path.lineTo(topRight.x, topRight.y)
            path.lineTo(bottomRight.x, bottomRight.y)
            path.lineTo(bottomLeft.x, bottomLeft.y)
            path.lineTo(topLeft.x, topLeft.y)
            path.close()
        }

        /**
         * Rebuilds the path whenever the corners change, keeping what onDraw paints in step with
         * the points.
         */
        override fun onPointsUpdated() {
            super.onPointsUpdated()
            recalculate(path)
        }
    }

    private inner class AnimationStateListener : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationStart(animation: Animator) {}

        /**
         * Both cancel and end copy the shape reached into last, which is the animator's start
         * value for the next run.
         */
        override fun onAnimationCancel(animation: Animator) {
            lastQuadrilateral.updatePoints(currentQuadrilateral)
        }

        override fun onAnimationEnd(animation: Animator) {
            lastQuadrilateral.updatePoints(currentQuadrilateral)
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // Requests a redraw each frame; onDraw then paints currentQuadrilateral, which the
            // evaluator has just updated.
            invalidate()
        }
    }

    companion object {
        /**
         * Passed to the AverageIntervalTimer constructor as its starting delay and sample size.
         */
        private const val INTERVAL_STARTING_DELAY = 400L
        private const val INTERVAL_SAMPLE_SIZE = 10
    }
}
