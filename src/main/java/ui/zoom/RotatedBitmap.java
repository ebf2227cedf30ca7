/*
 * Holds a bitmap with a rotation in degrees reduced modulo 360, and records the width and height
 * of the bitmap's bounding box after rotating it about its centre.
 */
package ui.zoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RotatedBitmap {
    public Bitmap bitmap;
    public int height;
    public int rotatedHeight;
    public int rotatedWidth;
    public int rotation;
    public int width;
    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.rotation = rotation % 360;
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.computeBounds();
        }
    }

    /**
     * Only the size of the mapped rectangle is kept, e.g. 100x50 rotated by 90 degrees gives
     * 50x100.
     */
    public final void computeBounds() {
        Matrix matrix = new Matrix();
        int halfWidth = this.width / 2;
        int halfHeight = this.height / 2;
        matrix.preTranslate(-halfWidth, -halfHeight);
        matrix.postRotate(this.rotation);
        matrix.postTranslate(halfWidth, halfWidth);
        RectF rectF = new RectF(0.0f, 0.0f, this.width, this.height);
        matrix.mapRect(rectF);
        this.rotatedWidth = (int)rectF.width();
        this.rotatedHeight = (int)rectF.height();
    }
}
