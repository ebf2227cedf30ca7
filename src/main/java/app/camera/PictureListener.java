package app.camera;

/**
 * Listener for capturing image taken by camera object.
 */
 public interface PictureListener {
}
