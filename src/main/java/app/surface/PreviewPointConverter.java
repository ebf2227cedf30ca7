/*
 * Subclasses define the coordinate conversion in toPreviewPoint, and mapPoint wraps its result,
 * the given size and the current rational into a PreviewPoint.
 */
package app.surface;

import android.graphics.PointF;
import android.util.Rational;

public abstract class PreviewPointConverter {
    public Rational rational = null;

    public abstract PointF toPreviewPoint(float x, float y);

    public final PreviewPoint mapPoint(float x, float y, float size) {
        PointF previewPoint = toPreviewPoint(x, y);
        return new PreviewPoint(previewPoint.x, previewPoint.y, size, this.rational);
    }
}
