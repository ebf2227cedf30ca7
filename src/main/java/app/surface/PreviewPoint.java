package app.surface;

import android.util.Rational;

/**
 * A point on the camera preview, normalised to the preview's size, with the area size around it
 * and the aspect ratio of the surface it was taken on (null when not known).
 */
public class PreviewPoint {
    public final float x;
    public final float y;
    public final float size;
    public final Rational surfaceAspectRatio;

    /**
     * Values are stored as given, with no range check, so x and y are not clamped to the preview.
     */
    public PreviewPoint(float x, float y, float size, Rational surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
