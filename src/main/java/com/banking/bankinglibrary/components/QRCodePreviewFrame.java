package com.banking.bankinglibrary.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay that darkens everything outside a centred frame 5/8 of the view's width and height.
 */
public final class QRCodePreviewFrame extends View {

    public final Paint paint;

    // This constructor is used when the class is built from an XML resource.
    public QRCodePreviewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        Rect frame;

        // On a 800x480 canvas the frame is 500x300 and starts at (150, 90).
        int frameWidth = (width * 5) / 8;
        int frameHeight = (height * 5) / 8;
        int frameX = (width - frameWidth) / 2;
        int frameY = (height - frameHeight) / 2;
        frame = new Rect(frameX, frameY, frameX + frameWidth, frameY + frameHeight);

        // Black at 0x60 alpha, about 38% opacity, so the preview stays visible.
        paint.setColor(0x60000000);

        // Top
        canvas.drawRect(0, 0, width, frame.top, paint);

        // Left
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);

        // Right
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);

        // Bottom
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }
}
