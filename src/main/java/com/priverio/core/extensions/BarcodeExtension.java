/*
 * Draws a value in a chosen barcode type, either as a ready ImageView or as a bitmap of a given
 * width and height.
 */
package com.priverio.core.extensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Draws barcodes (an optional extension). */
public interface BarcodeExtension extends SBExtension {
    ImageView createImageView(Context context, BarcodeType type, String value);

    Bitmap renderBitmap(int width, int height, BarcodeType type, String value);
}
