package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Computes the display orientation for a camera.
 */
 public final class CameraOrientation {

    /**
     * Computes the display orientation of the given camera for the current display rotation.
     *
     * @param hostContext host application context.
     * @param cameraId Current camera id.
     *
     * @return Camera display orientation
     */
    @SuppressWarnings("PMD.LawOfDemeter")
    public static int getDisplayOrientation(final Context hostContext, final int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
        final int rotation = wm.getDefaultDisplay().getRotation();
        // An unknown rotation value falls through and is treated as 0 degrees.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the angles are added and the result negated to undo the mirrored
            // preview, e.g. orientation 270 and degrees 90 give 0, then (360 - 0) % 360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back facing
            // Back camera: subtract, adding 360 to keep the value non-negative, e.g. orientation
            // 90 and degrees 270 give (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }
}
