/*
 * Adds pinch zoom, stepped double-tap zoom, panning and fling handling to an image view built on
 * ImageViewTouchBase. onTouchEvent feeds each event to the scale detector first and to the gesture
 * detector only when no pinch is in progress, so taps, scrolls and flings are not handled
 * mid-pinch. currentScale and doubleTapState are shared by the pinch and double-tap handlers, and
 * any pinch resets the double-tap cycle. Sideways flings on an image that fits the view go to
 * flingListener, while other fast flings post a ZoomAnimator.
 */
package com.banking.bankinglibrary.components.checkimageview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import ui.zoom.CompletionListener;
import ui.zoom.RotatedBitmap;
import ui.zoom.StepListener;
import ui.zoom.ZoomAnimator;

/**
 * Extends ImageViewTouchBase with pinch zooming capabilities.
 */
@SuppressLint("NewApi")
@TargetApi(8)
public class ImageViewTouch extends ImageViewTouchBase {

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float currentScale;
    /**
     * Zoom added per double tap, recomputed as a third of the maximum zoom whenever a bitmap is
     * set, so it is 0 before the first bitmap.
     */
    public float doubleTapZoomStep;
    // 1: next double tap zooms in, -1: next double tap resets the scale
    public int doubleTapState;

    // fling
    public StepListener flingListener;

    // single tap
    public CompletionListener singleTapListener;

    public GestureListener gestureListener;
    public ScaleListener scaleListener;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    @TargetApi(8)
    public void initialize() {
        setScaleType(ImageView.ScaleType.MATRIX);
        gestureListener = new GestureListener();
        scaleListener = new ScaleListener();

        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);

        // Starting the cycle at 1 makes the first double tap zoom in.
        currentScale = 1F;
        doubleTapState = 1; // initial state is 1
    }


    @Override
    @TargetApi(8)
    public void setCurrentScale(float newScale) {
        // Ignored during a pinch, so ScaleListener is the only writer of currentScale for the
        // whole gesture.
        if (!scaleDetector.isInProgress())
            currentScale = newScale;
    }


    @Override
    @TargetApi(8)
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress())
            gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Pinching can shrink the image to 0.9, so lifting a finger below scale 1 animates
                // it back to 1 about the view centre.
                if (getScale() < 1f) {
                    zoomToAnimated(1f, getWidth() / 2f, getHeight() / 2f, 50f);
                }
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void setImageRotateBitmapReset(final RotatedBitmap bitmap, final boolean reset) {
        super.setImageRotateBitmapReset(bitmap, reset);
        // For example, a max zoom of 3 gives a step of 1.
        doubleTapZoomStep = getMaxZoom() / 3;
    }

    public void setOnFlingNotificationListener(StepListener listener) {
        flingListener = listener;
    }

    public void setOnSingleTapListener(CompletionListener listener) {
        singleTapListener = listener;
    }

    @TargetApi(8)
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @SuppressLint("NewApi")
        @TargetApi(8)
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float currentSpan = detector.getCurrentSpan();
            float previousSpan = detector.getPreviousSpan();

            float lastScale = currentScale;
            float newScale = lastScale * detector.getScaleFactor();

            // Clamped to the range 0.9 to maxZoom. For example, currentScale 2 with factor 1.2
            // gives 2.4, which becomes 2.2 when maxZoom is 2.2.
            newScale = Math.min(getMaxZoom(), Math.max(newScale, .9f));
            zoomTo(newScale, detector.getFocusX(), detector.getFocusY());
            currentScale = Math.min(getMaxZoom(), Math.max(newScale, .9f));
            // Any pinch restarts the double-tap cycle, so the next double tap zooms in from
            // wherever the pinch stopped.
            doubleTapState = 1;
            invalidate();
            return true;
        }
    }

    @TargetApi(8)
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float scale = getScale();
            float targetScale;
            float maxZoom = getMaxZoom();

            if (doubleTapState == 1) {
                targetScale = maxZoom;

                // Steps in only while two more steps still fit below maxZoom; otherwise it jumps
                // straight to maxZoom and arms the reset. With maxZoom 3 and step 1, scale 1 goes
                // to 2 because 2+1 ≤ 3. At 2, 2+2 > 3, so the target is 3 and the state becomes
                // -1. The next tap returns to 1.
                if (2 * doubleTapZoomStep + scale <= maxZoom) {
                    targetScale = scale + doubleTapZoomStep;
                } else {
                    doubleTapState = -1;
                }

            } else {
                targetScale = 1f;
                doubleTapState = 1;

            }
            // Same clamp as pinching; currentScale takes the target before the animation runs.
            targetScale = Math.min(getMaxZoom(), Math.max(targetScale, .9f));
            currentScale = targetScale;
            zoomToAnimated(targetScale, e.getX(), e.getY(), 200);
            invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Multi-finger flings are left to pinch handling.
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
                return false;

            if (scaleDetector.isInProgress())
                return false;

            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            // A sideways fling on an image that fits the view passes its horizontal travel to
            // flingListener and skips the superclass call. flingListener must be set first, as it
            // is called without a null check.
            if (canFlingHorizontally(ImageViewTouch.this, diffX)) {
                flingListener.onStep(diffX);
                return false;
            } else if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
                ImageViewTouch imageViewTouch = ImageViewTouch.this;
                imageViewTouch.handler.post(new ZoomAnimator(ImageViewTouch.this, 300F, System.currentTimeMillis(), diffX / 2, diffY / 2));
                invalidate();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }


        @TargetApi(8)
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Guards against a missing down event.
            if (e1 == null || e2 == null)
                return false;

            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            if (scaleDetector.isInProgress())
                return false;

            // Scrolls are ignored at exactly scale 1. GestureDetector reports distance as previous
            // minus current position, so it is negated to make the image follow the finger.
            if (getScale() == 1f)
                return false;

            panBy(-distanceX, -distanceY);
            invalidate();

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // singleTapListener must be set before a confirmed single tap arrives, since it is
            // called without a null check.
            singleTapListener.onComplete();
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Returns true only when a bitmap rect exists, the whole bitmap fits inside the view, and the
     * horizontal travel exceeds the touch slop. The local named right holds the height and is
     * compared with the view height, and bottom holds the width and is compared with the view
     * width.
     */
    public static boolean canFlingHorizontally(ImageViewTouch imageView, float diffX) {
        RectF bitmapRect = imageView.getBitmapRect();
        if (bitmapRect != null) {
            float right = bitmapRect.height();
            float bottom = bitmapRect.width();
            int imageViewHeight = imageView.getHeight();
            int imageViewWidth = imageView.getWidth();
            boolean imageLargerThanDisplay = ((right > imageViewHeight) || (bottom > imageViewWidth));
            if ((!imageLargerThanDisplay) && diffX != 0.0f && (!(Math.abs(diffX) <= ((float) ViewConfiguration.getTouchSlop())))) {
                return true;
            }
        }
        return false;
    }
}
