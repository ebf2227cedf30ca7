// Stand-in for part of AndroidX CameraX (androidx.camera, not served by the registry here), so the
// receipt-capture code compiles and runs under Robolectric; there is no camera behind it.
// An image handed to an analyzer or capture callback; close() gives it back.
package androidx.camera.core;

import android.graphics.Rect;

import java.nio.ByteBuffer;

import androidx.annotation.NonNull;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    /** An android.graphics.ImageFormat value (YUV_420_888 or JPEG). */
    int getFormat();

    int getWidth();

    int getHeight();

    @NonNull
    Rect getCropRect();

    @NonNull
    ImageInfo getImageInfo();

    /** The image's pixel planes: one for JPEG, Y/U/V for YUV_420_888. */
    @NonNull
    PlaneProxy[] getPlanes();

    /** One plane of pixel data. */
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        @NonNull
        ByteBuffer getBuffer();
    }
}
