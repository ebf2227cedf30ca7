package app.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for images.
 */
public final class ImageUtils {

    /**
     * Compresses the bitmap to JPEG bytes at the given quality (0 to 100).
     */
    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxDimension (a smaller bitmap,
     * or a maxDimension of 0 or less, keeps its size) and rotates it clockwise by orientation
     * degrees.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxDimension, int orientation) {
        Matrix matrix = new Matrix();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxDimension > 0 && longer > maxDimension) {
            // For example, a 4000x3000 bitmap with maxDimension 1000 gives scale 0.25, so 1000x750
            // before rotation.
            float scale = (float) maxDimension / longer;
            matrix.postScale(scale, scale);
        }
        // Rotation comes after scaling; a 90 or 270 degree turn swaps the result's width and
        // height.
        matrix.postRotate(orientation);
        // filter true smooths the scaled pixels; the result may be the source bitmap itself.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Converts a camera preview frame in NV21 layout to JPEG bytes at the given quality (0 to 100).
     */
    public static byte[] convertImage(byte[] frameData, int width, int height, int quality) {
        // frameData must hold width*height*3/2 bytes, for example 460800 for 640x480. Null strides
        // let YuvImage work them out.
        YuvImage yuvImage = new YuvImage(frameData, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, out);
        return out.toByteArray();
    }
}
