// Stand-in for MiSnapAnalyzerResultsProcessor of the MiSnap check-capture SDK (com.miteksystems.misnap,
// a vendor SDK no public registry serves): maps the corners found in a camera frame to the
// orientation of the delivered image.
package com.miteksystems.misnap.analyzer;

public final class MiSnapAnalyzerResultsProcessor {
    private MiSnapAnalyzerResultsProcessor() {
    }

    /**
     * Rotates the result's corners clockwise by {@code orientation} degrees (0, 90, 180 or 270)
     * within a frame of the given size, mirrored horizontally for the front camera.
     */
    public static void updateCorners(MiSnapAnalyzerResult result, int orientation, int frameWidth, int frameHeight,
                                     boolean isFrontCamera) {
        int[][] corners = result.getFourCorners();
        if (corners == null) {
            return;
        }
        int rotation = ((orientation % 360) + 360) % 360;
        int outWidth = (rotation == 90 || rotation == 270) ? frameHeight : frameWidth;
        int[][] mapped = new int[corners.length][];
        for (int i = 0; i < corners.length; i++) {
            int x = corners[i][0];
            int y = corners[i][1];
            int nx;
            int ny;
            switch (rotation) {
                case 90:
                    nx = frameHeight - y;
                    ny = x;
                    break;
                case 180:
                    nx = frameWidth - x;
                    ny = frameHeight - y;
                    break;
                case 270:
                    nx = y;
                    ny = frameWidth - x;
                    break;
                default:
                    nx = x;
                    ny = y;
                    break;
            }
            if (isFrontCamera) {
                nx = outWidth - nx;
            }
            mapped[i] = new int[] {nx, ny};
        }
        result.setFourCorners(mapped);
    }
}
