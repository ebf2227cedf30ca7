package com.banking.bankinglibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.extensions.BarcodeType;

/**
 * The barcode extension that the app hands the receipts module (named in the manifest's
 * meta-data): a receipt's barcode drawn black on white, in its own type, by ZXing.
 */
public class ReceiptBarcodeExtension implements BarcodeExtension {

    @Override
    public ImageView createImageView(Context context, BarcodeType type, String value) {
        ImageView view = new ImageView(context);
        // The writer is asked for 560 x 180, but the bitmap takes the size of the matrix ZXing
        // returns. It is null when the value can't be encoded, and the view is then left empty.
        view.setImageBitmap(renderBitmap(560, 180, type, value));
        return view;
    }

    @Override
    public Bitmap renderBitmap(int width, int height, BarcodeType type, String value) {
        try {
            // Every BarcodeType constant needs a BarcodeFormat constant of the same name; a name
            // with no match throws IllegalArgumentException, which the catch below does not take.
            BitMatrix bars = new MultiFormatWriter().encode(value, BarcodeFormat.valueOf(type.name()), width, height);
            int[] pixels = new int[bars.getWidth() * bars.getHeight()];
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    // Row-major layout: pixel (x, y) sits at y * width + x, e.g. (3, 2) on a
                    // 560-wide matrix is index 1123.
                    pixels[y * bars.getWidth() + x] = bars.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // A value the type can't hold draws no barcode.
            return null;
        }
    }

    @Override
    public boolean isStub() {
        return false;
    }
}
