// Stand-in for part of AndroidX CameraX (androidx.camera, not served by the registry here), so the
// receipt-capture code compiles and runs under Robolectric; there is no camera behind it.
// Metadata of a captured/analysed image.
package androidx.camera.core;

public interface ImageInfo {
    /** Clockwise rotation, in degrees, that makes the image upright. */
    int getRotationDegrees();
}
