package app.imaging;

import android.graphics.Bitmap;

/**
 * Bitmap helpers shared by the camera classes.
 */
public final class BitmapUtil {
    /**
     * Id of the camera the controller opened last.
     */
    public static int currentCameraId;

    /**
     * Converts a bitmap to a camera preview frame in NV21 layout: the full-size luminance plane
     * followed by interleaved V and U samples for each 2x2 block, as the analyzer receives from
     * the camera.
     */
    public static byte[] toFrameBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        int frameSize = width * height;
        // Chroma rounds odd sides up. A 5x3 bitmap needs 15 luminance bytes plus 2*3*2 = 12 chroma
        // bytes, 27 in all.
        byte[] frame = new byte[frameSize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        int uvIndex = frameSize;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Alpha is dropped; only red, green and blue feed the conversion.
                int pixel = argb[y * width + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // ITU-R BT.601 conversion to limited-range YUV.
                int lum = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                frame[y * width + x] = (byte) clamp(lum);
                // Chroma is sampled from the top-left pixel of each 2x2 block, not averaged over
                // the block.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    // NV21 order puts V before U in each pair.
                    frame[uvIndex++] = (byte) clamp(v);
                    frame[uvIndex++] = (byte) clamp(u);
                }
            }
        }
        return frame;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
