// Stand-in for part of AndroidX CameraX (androidx.camera, not served by the registry here), so the
// receipt-capture code compiles and runs under Robolectric; there is no camera behind it.
// Only the analyzer callback interface is used by the app.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class ImageAnalysis {
    private ImageAnalysis() {
    }

    /** Receives each frame; it must close the image when done. */
    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }
}
