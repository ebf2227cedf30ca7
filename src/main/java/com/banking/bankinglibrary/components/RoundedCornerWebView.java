/*
 * Draws the web page with rounded corners. It renders the page into an offscreen ARGB bitmap,
 * erases the corner areas with a cached alpha mask, and then copies the result onto the real
 * canvas. The two-argument constructor reads the radius and prepares the paints. createMask builds
 * the mask, which draw keeps in maskBitmap and rebuilds when the canvas size changes. If the
 * canvas has no area, or bitmap creation rejects its arguments, draw falls back to plain WebView
 * drawing.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.banking.bankinglibrary.R;

public class RoundedCornerWebView extends WebView {

    // Corner radius, read from styled attributes.
    public float cornerRadius;

    public Paint layerPaint;
    public Paint clearPaint;
    public Bitmap maskBitmap;

    public RoundedCornerWebView(Context context) {
        super(context);
    }

    /**
     * The radius and both paints are set up only in this constructor.
     */
    public RoundedCornerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RoundedCornerWebView,
                0, 0);

        try {
            // With no cornerRadius attribute the radius is 0, so the mask clears to nothing and
            // the corners stay square.
            cornerRadius = a.getDimension(R.styleable.RoundedCornerWebView_cornerRadius, 0.0f);
        } finally {
            a.recycle();
        }

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLEAR erases destination pixels wherever the mask bitmap has alpha, so drawing the mask
        // removes exactly the corner areas.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setWillNotDraw(false);
    }

    public RoundedCornerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Builds a mask that is opaque only outside the rounded rectangle.
    public final Bitmap createMask(int width, int height) {
        // ALPHA_8 stores only coverage, which is all the CLEAR paint reads. For example, 100x50
        // with radius 10 keeps alpha only in the four corner regions outside the arcs.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap throws for a zero or negative size, so such canvases skip the
        // offscreen path.
        if ((canvas.getWidth() <= 0) || (canvas.getHeight() <= 0))
        {
            super.draw(canvas);
            return;
        }

        try
        {
            // A new ARGB_8888 bitmap is allocated on every draw. Its alpha channel is needed so
            // that the cleared corners become transparent when composited.
            Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas offscreenCanvas = new Canvas(offscreenBitmap);

            super.draw(offscreenCanvas);

            // The mask is built from the drawn size and rebuilt whenever that size changes.
            if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                    || maskBitmap.getHeight() != canvas.getHeight()) {
                maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
            }

            // The mask must be applied after super.draw, or the page content would paint back over
            // the cleared corners.
            offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, clearPaint);

            canvas.drawBitmap(offscreenBitmap, 0f, 0f, layerPaint);
        }
        catch (IllegalArgumentException e)
        {
            super.draw(canvas);
            return;
        }
    }
}
