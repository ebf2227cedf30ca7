package app.camera;

/**
 * Event listener for notifying about received frames.
 */
 public interface FrameListener {
}
