package app.surface;

import android.view.Surface;

/**
 * What became of a preview surface, told to whoever asked for it: a result code (4: the surface
 * will not be provided) and the surface concerned.
 */
public final class SurfaceEvent {
    public final int resultCode;
    public final Surface surface;

    /**
     * Both values are stored as given; the result code is not checked against known codes.
     */
    public SurfaceEvent(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }
}
