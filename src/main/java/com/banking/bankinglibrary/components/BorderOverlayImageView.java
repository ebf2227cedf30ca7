/*
 * Image view that covers its picture with the overlay color and cuts a transparent window where
 * the rectangle from setRect lies. onDraw draws the image, floods the view with the paint, then
 * clears the rectangle when one is set.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.banking.bankinglibrary.R;

public class BorderOverlayImageView extends AppCompatImageView {
    public Paint paint;
    public Xfermode overlayMode;
    public PorterDuffXfermode clearMode;
    public Rect overlayRect;

    public BorderOverlayImageView(Context context) {
        super(context);
        initPaint();
    }

    public BorderOverlayImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public BorderOverlayImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    public final void initPaint() {
        overlayRect = null;
        // A software layer renders the view into its own bitmap, so the CLEAR mode erases only
        // this view's pixels inside the window.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.misnap_overlay_color));
        paint.setStyle(Paint.Style.FILL);
        // The new paint's default transfer mode is saved so each draw can switch back from CLEAR
        // to a normal fill.
        overlayMode = paint.getXfermode();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setXfermode(overlayMode);
        canvas.drawPaint(paint);
        if (overlayRect != null) {
            // CLEAR removes both the overlay and the image inside the rectangle, leaving it
            // transparent.
            paint.setXfermode(clearMode);
            canvas.drawRect(overlayRect, paint);
        }
    }

    public void setRect(Rect rect) {
        // A null rect removes the window, and postInvalidate lets this be called from any thread.
        overlayRect = rect;
        postInvalidate();
    }
}
