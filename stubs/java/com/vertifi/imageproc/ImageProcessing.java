// Stand-in for ImageProcessing of the Vertifi check-image library (com.vertifi.imageproc, a vendor
// SDK no public registry serves). It does plain image work instead of the vendor's check detection:
// it crops to the given/guide rectangle, turns the check landscape and scales it down, converts it
// to grayscale and reports only brightness problems (TooDark/TooLight, "Back"-prefixed for the back
// side) and crop failures (CropError / BackCropError), using the app's CaptureError names. In a
// preview frame it looks for the bright (paper) area inside the guide box.
package com.vertifi.imageproc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public class ImageProcessing {
    /** Version of this stand-in library (set in a static block, so reading it loads the class). */
    public static final String a;

    static {
        a = "standin-1";
    }

    static final int MAX_WIDTH = 1600;
    static final int MIN_SIDE = 16;
    static final int DARK_MEAN = 60;
    static final int LIGHT_MEAN = 235;

    private final boolean front;
    private Bitmap processed;
    private int meanLuminance = -1;

    /** @param front true for the front of the check, false for the back. */
    public ImageProcessing(boolean front) {
        this.front = front;
    }

    /**
     * Finds the document in a preview frame (NV21/YUV420, the size of {@code frameBounds}): the
     * bounding box of the pixels brighter than the average inside the guide box {@code guide}
     * (fractions of the frame). Writes TL, TR, BR, BL x/y pairs into {@code corners}; when nothing
     * stands out, the guide box itself.
     */
    public static void b(byte[] frame, Rect frameBounds, RectF guide, int[] corners) {
        int width = frameBounds.width();
        int height = frameBounds.height();
        int left = clamp(Math.round(guide.left * width), 0, width - 1);
        int top = clamp(Math.round(guide.top * height), 0, height - 1);
        int right = clamp(Math.round(guide.right * width), left + 1, width);
        int bottom = clamp(Math.round(guide.bottom * height), top + 1, height);
        int step = Math.max(1, Math.min(right - left, bottom - top) / 80);

        long sum = 0;
        int count = 0;
        for (int y = top; y < bottom; y += step) {
            for (int x = left; x < right; x += step) {
                int index = y * width + x;
                if (index < frame.length) {
                    sum += frame[index] & 0xFF;
                    count++;
                }
            }
        }
        int foundLeft = right;
        int foundTop = bottom;
        int foundRight = left;
        int foundBottom = top;
        int bright = 0;
        if (count > 0) {
            int threshold = (int) (sum / count) + 16;
            for (int y = top; y < bottom; y += step) {
                for (int x = left; x < right; x += step) {
                    int index = y * width + x;
                    if (index < frame.length && (frame[index] & 0xFF) > threshold) {
                        bright++;
                        foundLeft = Math.min(foundLeft, x);
                        foundTop = Math.min(foundTop, y);
                        foundRight = Math.max(foundRight, x);
                        foundBottom = Math.max(foundBottom, y);
                    }
                }
            }
        }
        if (bright < count / 20 || foundRight <= foundLeft || foundBottom <= foundTop) {
            foundLeft = left;
            foundTop = top;
            foundRight = right;
            foundBottom = bottom;
        }
        int[] found = {foundLeft, foundTop, foundRight, foundTop, foundRight, foundBottom, foundLeft, foundBottom};
        System.arraycopy(found, 0, corners, 0, Math.min(corners.length, found.length));
    }

    /**
     * Crops the captured picture to {@code cropRect} (given in the coordinates of {@code frameRef})
     * or, without one, to {@code cropRectF} (fractions of the picture); fills {@code corners} with the
     * crop's TL, TR, BR, BL. Returns null and adds a crop error when nothing usable is left.
     */
    public Bitmap cropCheck(Bitmap source, Point[] corners, ArrayList<String> warnings, Rect cropRect, RectF cropRectF,
                            Rect frameRef) {
        if (source == null) {
            warnings.add(warning("CropError"));
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Rect crop;
        if (cropRect != null && frameRef != null && frameRef.width() > 0 && frameRef.height() > 0) {
            float sx = (float) width / frameRef.width();
            float sy = (float) height / frameRef.height();
            crop = new Rect(Math.round((cropRect.left - frameRef.left) * sx), Math.round((cropRect.top - frameRef.top) * sy),
                    Math.round((cropRect.right - frameRef.left) * sx), Math.round((cropRect.bottom - frameRef.top) * sy));
        } else if (cropRectF != null && cropRectF.width() > 0 && cropRectF.height() > 0) {
            crop = new Rect(Math.round(cropRectF.left * width), Math.round(cropRectF.top * height),
                    Math.round(cropRectF.right * width), Math.round(cropRectF.bottom * height));
        } else {
            crop = new Rect(0, 0, width, height);
        }
        if (!crop.intersect(0, 0, width, height) || crop.width() < MIN_SIDE || crop.height() < MIN_SIDE) {
            warnings.add(warning("CropError"));
            return null;
        }
        if (corners != null && corners.length >= 4) {
            corners[0] = new Point(crop.left, crop.top);
            corners[1] = new Point(crop.right, crop.top);
            corners[2] = new Point(crop.right, crop.bottom);
            corners[3] = new Point(crop.left, crop.bottom);
        }
        return Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
    }

    /** Turns the cropped check landscape and scales it down to at most MAX_WIDTH pixels wide. */
    public Bitmap processCroppedCheck(Bitmap cropped, Point[] corners, ArrayList<String> warnings, Rect cropRect) {
        Matrix matrix = new Matrix();
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        if (height > width) {
            matrix.postRotate(90f);
            int swap = width;
            width = height;
            height = swap;
        }
        if (width > MAX_WIDTH) {
            float scale = (float) MAX_WIDTH / width;
            matrix.postScale(scale, scale);
        }
        if (matrix.isIdentity()) {
            return cropped;
        }
        return Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
    }

    /** Makes the grayscale image and measures its mean luminance. */
    public void analyzeImage(Bitmap check) {
        Bitmap gray = Bitmap.createBitmap(check.getWidth(), check.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(check, 0f, 0f, paint);
        processed = gray;

        int step = Math.max(1, Math.min(gray.getWidth(), gray.getHeight()) / 100);
        long sum = 0;
        int count = 0;
        for (int y = 0; y < gray.getHeight(); y += step) {
            for (int x = 0; x < gray.getWidth(); x += step) {
                int pixel = check.getPixel(x, y);
                sum += (299 * ((pixel >> 16) & 0xFF) + 587 * ((pixel >> 8) & 0xFF) + 114 * (pixel & 0xFF)) / 1000;
                count++;
            }
        }
        meanLuminance = count == 0 ? -1 : (int) (sum / count);
    }

    /** The grayscale image from analyzeImage (null before it), adding brightness warnings. */
    public Bitmap getProcessedImage(ArrayList<String> warnings) {
        if (meanLuminance >= 0 && meanLuminance < DARK_MEAN) {
            warnings.add(warning("TooDark"));
        } else if (meanLuminance > LIGHT_MEAN) {
            warnings.add(warning("TooLight"));
        }
        return processed;
    }

    private String warning(String name) {
        return front ? name : "Back" + name;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
