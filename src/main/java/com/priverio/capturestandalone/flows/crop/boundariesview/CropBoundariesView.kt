/*
 * Draws a user-adjustable crop quadrilateral over an image area that sits inset within the view.
 * Styling comes from required theme attributes read once in init, which also builds the
 * CropQuadrilateral that drawing and the CropTouchHandler share, so touch edits show on the next
 * onDraw. Corners are either supplied through updateCropBoundaries, which falls back to defaults
 * when validation fails, or placed by ratio. When the view has no size yet, the default placement
 * waits for onLayout. Callers read the result through cropQuadrilateral, which returns a copy.
 */
package com.priverio.capturestandalone.flows.crop.boundariesview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getFloatOrThrow
import com.priverio.capturestandalone.R
import com.priverio.capturestandalone.models.Quadrilateral

class CropBoundariesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sb__cropBoundariesViewStyle,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigning a bitmap also wraps it in a clamped BitmapShader on the magnification paint, which
     * corner circles use to draw the zoomed fill; setting null keeps the previous shader.
     */
    internal var bitmap: Bitmap? = null
        set(value) {
            field = value
            value?.let { bm ->
                cornerCircleMagnificationFillPaint.shader = BitmapShader(
                    bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
                )
            }
        }

    private var setDefaultCropBoundariesOnLayout: Boolean = false
    private val cropOutlinePaint: Paint = Paint()
    private val cornerCircleOutlinePaint: Paint = Paint()
    private val cornerCircleFillPaint: Paint = Paint()
    private val cornerCircleMagnificationFillPaint: Paint = Paint()
    private val edgeTabPaint: Paint = Paint()
    /**
     * The setter copies into the existing PointF rather than replacing it, then passes the inset
     * on to the touch handler and the drawing parameters.
     */
    internal var inset: PointF = PointF(0f, 0f)
        set(value) {
            field.set(value)
            touchHandler.inset = field
            overlayDrawingParameters.bitmapInset = value
        }

    /**
     * Declared after the paints and inset because property initializers run in order; placed
     * earlier, it would receive null references.
     */
    private val overlayDrawingParameters: CropQuadrilateral.DrawingParameters =
        CropQuadrilateral.DrawingParameters(
            cropOutlinePaint,
            cornerCircleOutlinePaint,
            cornerCircleFillPaint,
            cornerCircleMagnificationFillPaint,
            edgeTabPaint,
            inset
        )

    private val defaultCropBoundaryRatio: Float
    private val cropShapeQuadrilateral: CropQuadrilateral
    private val touchHandler: CropTouchHandler

    /**
     * A copy, so callers cannot move the corners the view draws and edits.
     */
    internal val cropQuadrilateral: Quadrilateral
        get() = cropShapeQuadrilateral.copy()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until corner points have been set.
        if (canvas == null || !cropShapeQuadrilateral.isInitialized) {
            return
        }

        cropShapeQuadrilateral.drawCropOverlay(canvas, overlayDrawingParameters, bitmap)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) {
            return
        }

        val layoutWidth = right - left
        val layoutHeight = bottom - top
        // Outer bounds are refreshed on each changed layout; updateCropBoundaries validates
        // against them.
        touchHandler.outerBounds.x = layoutWidth
        touchHandler.outerBounds.y = layoutHeight
        val singleUpdateRequired = setDefaultCropBoundariesOnLayout
        // Default corners are placed here only when useDefaultCropBoundaries ran before the view
        // had a size and no corners exist yet.
        if (cropShapeQuadrilateral.isInitialized || !singleUpdateRequired) {
            return
        }

        // For a 1000-wide view and ratio 0.1, xInset is 100, putting the corners at x 100 and 900.
        val xInset = layoutWidth * defaultCropBoundaryRatio
        val yInset = layoutHeight * defaultCropBoundaryRatio
        cropShapeQuadrilateral.updatePoints(
            xInset, yInset,
            width - xInset, yInset,
            width - xInset, height - yInset,
            xInset, height - yInset
        )
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = run {
        if (event == null || !cropShapeQuadrilateral.isInitialized){
            return@run false
        }
        // A null result leaves the event unconsumed; otherwise the view redraws and claims it.
        touchHandler.handleTouchEvent(event) ?: return@run false
        invalidate()
        true
    }

    internal fun updateCropBoundaries(quadrilateral: Quadrilateral) = run {
        // Corners that fail validation against the view bounds and inset are discarded in favour
        // of the defaults.
        val quadValid = CropCornersValidator.validate(
            quadrilateral, touchHandler.outerBounds, inset
        )
        if (quadValid){
            cropShapeQuadrilateral.updatePoints(quadrilateral)
            invalidate()
        } else {
            useDefaultCropBoundaries()
        }
    }

    internal fun useDefaultCropBoundaries() = when {
        // With no size yet, placement is deferred to the next onLayout.
        width <= 0 || height <= 0 -> { setDefaultCropBoundariesOnLayout = true }
        else -> {
            val insetX = inset.x
            val insetY = inset.y
            // The ratio applies to the image area inside the inset: width 1000, inset.x 50 and
            // ratio 0.1 give xInset 90, so the left corners sit at 140 and the right ones at 860.
            val xInset = (width - (insetX * 2f)) * defaultCropBoundaryRatio
            val yInset = (height - (insetY * 2f)) * defaultCropBoundaryRatio
            // Corners go in clockwise order from the top left.
            cropShapeQuadrilateral.updatePoints(
                insetX + xInset, insetY + yInset,
                width - insetX - xInset, insetY + yInset,
                width - insetX - xInset, height - insetY - yInset,
                insetX + xInset, height - insetY - yInset
            )
            invalidate()
        }
    }

    init {

        // Every attribute below is read with an OrThrow getter, so a theme or style lacking one
        // makes construction fail.
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CropBoundariesView, defStyleAttr, defStyleRes
        )

        val cropOutlineEdgeColour = styledAttributes.getColorOrThrow(
            R.styleable.CropBoundariesView_cropOutlineEdgeColour
        )
        val cropOutlineEdgeWidth = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_cropOutlineEdgeWidth
        )
        val cornersRounded = styledAttributes.getBooleanOrThrow(
            R.styleable.CropBoundariesView_cropOutlineCornerRounded
        )
        // The radius attribute is only required when rounding is enabled.
        val cropOutlineCornerRadius = if (cornersRounded) {
            styledAttributes.getDimensionPixelSizeOrThrow(
                R.styleable.CropBoundariesView_cropOutlineCornerRadius
            ).toFloat()
        } else {
            0f
        }

        val cornerCircleRadius = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_cornerCircleRadius
        )
        val cornerCircleMagnificationRadius = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_cornerCircleMagnificationRadius
        )
        val cornerCircleOutlineWidth = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_cornerCircleOutlineWidth
        )
        val cornerCircleOutlineColour = styledAttributes.getColorOrThrow(
            R.styleable.CropBoundariesView_cornerCircleOutlineColour
        )
        val cornerCircleFillColor = styledAttributes.getColorOrThrow(
            R.styleable.CropBoundariesView_cornerCircleFillColour
        )

        val edgeTabColour = styledAttributes.getColorOrThrow(
            R.styleable.CropBoundariesView_edgeTabColour
        )
        val edgeTabWidth = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_edgeTabWidth
        )
        val edgeTabHeight = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_edgeTabHeight
        )
        val edgeTabCornerRadius = styledAttributes.getDimensionPixelSizeOrThrow(
            R.styleable.CropBoundariesView_edgeTabCornerRadius
        )

        defaultCropBoundaryRatio = styledAttributes.getFloatOrThrow(
            R.styleable.CropBoundariesView_defaultCropBoundaryRatio
        )

        // Recycled once all values are read; nothing reads styledAttributes after this.
        styledAttributes.recycle()

        val cornerCircleOutline = cornerCircleOutlineWidth.toFloat()

        // Init paints
        cropOutlinePaint.run {
            color = cropOutlineEdgeColour
            strokeWidth = cropOutlineEdgeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            // CornerPathEffect rounds the joins of the outline path by the given radius.
            if (cornersRounded) pathEffect = CornerPathEffect(cropOutlineCornerRadius)
        }

        cornerCircleOutlinePaint.run {
            color = cornerCircleOutlineColour
            strokeWidth = cornerCircleOutline
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        cornerCircleFillPaint.run {
            color = cornerCircleFillColor
            style = Paint.Style.FILL
        }

        edgeTabPaint.run {
            color = edgeTabColour
            style = Paint.Style.FILL
        }

        // The magnification paint gets no settings here; its shader comes from the bitmap setter.
        cropShapeQuadrilateral = CropQuadrilateral(
            edgeTabWidth.toFloat(), edgeTabHeight.toFloat(), edgeTabCornerRadius.toFloat(),
            cornerCircleRadius.toFloat(), cornerCircleMagnificationRadius.toFloat(), cornerCircleOutline
        )
        // The touch handler gets the same CropQuadrilateral instance, so its edits change what
        // onDraw renders.
        touchHandler = CropTouchHandler(cropShapeQuadrilateral)
    }
}
