package app.elrerel.core;

/**
 * Receives the frames of a running capture: preview frames as they arrive and the picture of a
 * manual capture.
 */
public interface FrameCallback {

    void onManualPictureTaken(byte[] frameData, int width, int height, int documentOrientation, int cameraOrientation);

    /**
     * Unlike the manual picture, preview frames also carry a stride for their row layout.
     */
    void onFrame(byte[] frameData, int width, int height, int stride, int documentOrientation, int cameraOrientation);
}
