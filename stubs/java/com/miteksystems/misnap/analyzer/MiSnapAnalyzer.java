// Stand-in for MiSnapAnalyzer of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK
// no public registry serves). The vendor's native document detection is not available: this one
// measures only the brightness and contrast of a preview frame's luminance plane (NV21/YUV420) and
// reports the whole frame as the document, so the geometry checks (corners, skew, fill, padding,
// glare, sharpness, document type) are not evaluated and count as passed.
package com.miteksystems.misnap.analyzer;

import android.graphics.BitmapFactory;

public class MiSnapAnalyzer {
    static final int MIN_MEAN_LUMA = 60;
    static final int MAX_MEAN_LUMA = 220;
    static final double MIN_LUMA_STDDEV = 12.0;

    private boolean released;

    /** Analyses a preview frame (luminance plane first, {@code stride} bytes per row). */
    public MiSnapAnalyzerResult analyze(byte[] frame, int width, int height, int stride) {
        int[][] corners = {{0, 0}, {width, 0}, {width, height}, {0, height}};
        if (released || frame == null || width <= 0 || height <= 0) {
            return new MiSnapAnalyzerResult(corners, MiSnapAnalyzerResult.FrameChecks.FOUR_CORNER_CONFIDENCE);
        }
        int rowStride = stride > 0 ? stride : width;
        int step = Math.max(1, Math.min(width, height) / 100);
        long sum = 0;
        long sumSquares = 0;
        long count = 0;
        for (int y = 0; y < height; y += step) {
            int row = y * rowStride;
            for (int x = 0; x < width; x += step) {
                int index = row + x;
                if (index >= frame.length) break;
                int luma = frame[index] & 0xFF;
                sum += luma;
                sumSquares += (long) luma * luma;
                count++;
            }
        }
        if (count == 0) {
            return new MiSnapAnalyzerResult(corners, MiSnapAnalyzerResult.FrameChecks.FOUR_CORNER_CONFIDENCE);
        }
        double mean = (double) sum / count;
        double stddev = Math.sqrt(Math.max(0.0, (double) sumSquares / count - mean * mean));
        java.util.List<MiSnapAnalyzerResult.FrameChecks> failed = new java.util.ArrayList<>();
        if (mean < MIN_MEAN_LUMA) failed.add(MiSnapAnalyzerResult.FrameChecks.MIN_BRIGHTNESS);
        if (mean > MAX_MEAN_LUMA) failed.add(MiSnapAnalyzerResult.FrameChecks.MAX_BRIGHTNESS);
        if (stddev < MIN_LUMA_STDDEV) failed.add(MiSnapAnalyzerResult.FrameChecks.LOW_CONTRAST);
        return new MiSnapAnalyzerResult(corners, failed.toArray(new MiSnapAnalyzerResult.FrameChecks[0]));
    }

    /** A manual capture is accepted as taken; its corners are those of the whole picture. */
    public MiSnapAnalyzerResult onManualPictureTaken(byte[] picture) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (picture != null) {
            BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        }
        int width = Math.max(0, bounds.outWidth);
        int height = Math.max(0, bounds.outHeight);
        return new MiSnapAnalyzerResult(new int[][] {{0, 0}, {width, 0}, {width, height}, {0, height}});
    }

    /** Releases the analyzer; later frames fail analysis. */
    public void deinit() {
        released = true;
    }
}
