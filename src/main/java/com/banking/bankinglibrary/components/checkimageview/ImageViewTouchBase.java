package com.banking.bankinglibrary.components.checkimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import ui.zoom.RotatedBitmap;

/**
 * Image view that shows a (rotated) bitmap fitted to the view and lets subclasses zoom and pan it.
 * The displayed matrix is the base matrix (fit and rotation) followed by the supplementary matrix
 * (user zoom and pan).
 */
public abstract class ImageViewTouchBase extends AppCompatImageView {

    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer for reading suppMatrix, reused on every getScale call.
     */
    public final float[] matrixValues = new float[9];

    public RotatedBitmap bitmapDisplayed = new RotatedBitmap(null, 0);
    /**
     * This stays 1 until a bitmap is shown on a laid-out view. setImageRotateBitmapReset
     * recomputes it.
     */
    public float maxZoom = 1f;

    /**
     * Runs on the main looper, so the zoom animation steps touch the view on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Set when a bitmap arrives before the view has been laid out; run on the next layout.
    public Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Sets up the view; called once from the constructor.
     */
    public void initialize() {
        // Only the MATRIX scale type makes the view draw with the matrix set through
        // setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Told the new scale after each zoom step.
     */
    public void setCurrentScale(float newScale) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The runnable is cleared before it runs, so a deferred call that still sees no width can
        // arm it again.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // The base matrix depends on the view size, so it is rebuilt on every layout. The user's
        // zoom and pan in suppMatrix are kept.
        if (bitmapDisplayed.bitmap != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Removes the bitmap and resets zoom and pan.
     */
    public void clear() {
        setImageRotateBitmapReset(new RotatedBitmap(null, 0), true);
    }

    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        setImageRotateBitmapReset(new RotatedBitmap(bitmap, rotation), reset);
    }

    /**
     * Shows the bitmap fitted to the view; with reset the user's zoom and pan are dropped. Before
     * the first layout the call is kept and done once the view has a size.
     */
    public void setImageRotateBitmapReset(final RotatedBitmap bitmap, final boolean reset) {
        // Without a width the fit scale would be 0. Each early call replaces onLayoutRunnable, so
        // only the latest bitmap is shown.
        if (getWidth() <= 0) {
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageRotateBitmapReset(bitmap, reset);
                }
            };
            return;
        }

        if (bitmap.bitmap != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            super.setImageBitmap(bitmap.bitmap);
        } else {
            baseMatrix.reset();
            super.setImageBitmap(null);
        }
        bitmapDisplayed = bitmap;

        if (reset) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // This comes after bitmapDisplayed is updated, because computeMaxZoom reads it.
        maxZoom = computeMaxZoom();
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /**
     * The user zoom factor; 1 means the bitmap is fitted to the view.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // zoomTo scales X and Y by the same factor, so the X value stands for both.
        return matrixValues[Matrix.MSCALE_X];
    }

    public Matrix getImageViewMatrix() {
        // The same matrix object is returned every time, and its contents change on the next call.
        displayMatrix.set(baseMatrix);
        // Base first, then supplementary, so zoom and pan act in view coordinates on the fitted
        // image.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The bitmap's bounds on screen, or null when no bitmap is shown.
     */
    public RectF getBitmapRect() {
        Bitmap bitmap = bitmapDisplayed.bitmap;
        if (bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /**
     * The shift (left = x, top = y) that would centre a bitmap smaller than the view, or move a
     * larger one back against the view's edges.
     */
    public RectF getCenter(boolean horizontal, boolean vertical) {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return new RectF(0, 0, 0, 0);
        }
        float deltaX = 0;
        float deltaY = 0;
        // Example for a view 1000 high. A rect 600 tall at top 100 gets (1000 - 600) / 2 - 100 =
        // 100. A taller rect at top 50 gets -50.
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // Only left and top carry the shift; right and bottom stay 0.
        return new RectF(deltaX, deltaY, 0, 0);
    }

    public void center(boolean horizontal, boolean vertical) {
        RectF delta = getCenter(horizontal, vertical);
        // The call is skipped when there is nothing to move, which avoids a redundant matrix
        // update.
        if (delta.left != 0 || delta.top != 0) {
            panBy(delta.left, delta.top);
        }
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Zooms to the given factor (at most the maximum) around the given point.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // The scale is only capped from above. A factor below 1 is applied as given, then
        // recentred.
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // postScale multiplies the current zoom, so a relative factor is needed. Going from 2 to 3
        // gives 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        setCurrentScale(getScale());
        // Recentring after each step keeps zooming out from leaving gaps at the edges.
        center(true, true);
    }

    /**
     * Zooms to the given factor in steps over durationMs milliseconds.
     */
    public void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float oldScale = getScale();
        // The zoom changes linearly. From 1 to 3 over 300 ms it grows about 0.0067 per ms, so it
        // reaches 2 at 150 ms.
        final float incrementPerMs = (scale - oldScale) / durationMs;
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // Elapsed time is clamped, so the last step lands exactly on the target scale.
                float currentMs = Math.min(durationMs, now - startTime);
                zoomTo(oldScale + incrementPerMs * currentMs, centerX, centerY);
                if (currentMs < durationMs) {
                    handler.post(this);
                }
            }
        });
    }

    /**
     * Fits the rotated bitmap inside the view, centred, enlarging it at most three times.
     */
    public void getProperBaseMatrix(RotatedBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.rotatedWidth;
        float h = bitmap.rotatedHeight;
        matrix.reset();
        // A non-positive size leaves the identity matrix.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (bitmap.rotation != 0) {
            // The bitmap is rotated about its centre, then shifted so the rotated box starts at
            // the origin. A 400x200 bitmap turned 90 degrees moves by -200,-100, then by 100,200.
            matrix.preTranslate(-bitmap.width / 2f, -bitmap.height / 2f);
            matrix.postRotate(bitmap.rotation);
            matrix.postTranslate(w / 2f, h / 2f);
        }
        // The scale is the smaller of the two fit ratios, each capped at 3. In a 1080x1920 view, a
        // 400x200 bitmap gets min(2.7, 3) = 2.7.
        float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
        matrix.postScale(scale, scale);
        // Centres the scaled image. With the numbers above the x offset is 0 and the y offset is
        // (1920 - 540) / 2 = 690.
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    /**
     * Four times the ratio of the bitmap to the view on its larger side, and at least 1.
     */
    public float computeMaxZoom() {
        if (bitmapDisplayed.bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        float fw = (float) bitmapDisplayed.rotatedWidth / (float) getWidth();
        float fh = (float) bitmapDisplayed.rotatedHeight / (float) getHeight();
        // A 4000x3000 bitmap in a 1000x1500 view gives max(4, 2) * 4 = 16. A 200x100 bitmap gives
        // 0.8, which is raised to 1.
        return Math.max(1f, Math.max(fw, fh) * 4);
    }
}
