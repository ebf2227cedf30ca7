package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.miteksystems.misnap.camera.MiSnapCamera;
import com.miteksystems.misnap.params.CameraParamMgr;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;

import app.imaging.BitmapUtil;

/**
 * Implementation of CameraDevice wrapping native camera.
 */
@SuppressWarnings("PMD.AbstractNaming")
 public final class CameraController implements Camera.PictureCallback, Camera.PreviewCallback, CameraDevice {

    /** The camera param manager. */
    public CameraParamMgr paramMgr;

    /** The profile. */
    public CameraProfile profile;

    /** The camera. */
    public Camera camera;

    /** The camera id. */
    public int cameraId = -1;

    /** The frame listener. */
    public FrameListener frameListener;

    /** The picture listener. */
    public PictureListener pictureListener;

    /** True if the camera is active and in a state where API calls are valid. */
    public volatile boolean previewing = false;

    /** Camera helper. */
    public CameraHelper helper;

    /**
     * @param context Android application context.
     * @param paramMgr Camera parameter manager.
     */
    public CameraController(final Context context, final CameraParamMgr paramMgr) {
        super();
        this.paramMgr = paramMgr;
        helper = new CameraHelper(context);
    }

    /**
     * Gets camera id.
     *
     * @return Camera id
     */
    @Override
    public int getCameraId() {
        return cameraId;
    }

    /** Cancels auto focusing. */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void cancelAutoFocus() {
        camera.cancelAutoFocus();
    }

    /** Auto focusing. */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void autoFocus(final Camera.AutoFocusCallback handler) {
        camera.autoFocus(handler);
    }

    /** Starts the preview. */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void startPreview() {
        camera.startPreview();
    }

    /** Stops the preview. */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void stopPreview() {
        camera.stopPreview();
    }

    /** Releases the camera. */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void release() {
        // Only releases when previewing is set; a camera object that is open but not marked
        // previewing is not released here.
        if (camera != null && previewing) {
            camera.release();
        }
        previewing = false;
    }

    /**
     * Update the current camera settings.
     *
     * @param caps - Current camera properties
     */
    @Override
    @SuppressWarnings({"PMD.LawOfDemeter", "PMD.AvoidPrintStackTrace"})
    public void applySettings(final CameraCapabilities caps) {
        final Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(caps.previewSize.width, caps.previewSize.height);
        params.setPictureSize(caps.pictureSize.width, caps.pictureSize.height);
        params.setPreviewFormat(caps.previewFormat);
        params.setPictureFormat(caps.pictureFormat);
        params.setJpegQuality(caps.jpegQuality);
        if (caps.flashMode != null) {
            params.setFlashMode(caps.flashMode);
        }
        if (caps.focusMode != null) {
            params.setFocusMode(caps.focusMode);
        }
        // Integer.MIN_VALUE marks the rotation as unset, so the native rotation is left unchanged.
        if (caps.rotation != Integer.MIN_VALUE) {
            params.setRotation(caps.rotation);
        }
        // Every extra parameter is sent as an int; a key whose value is not an int is logged and
        // skipped, and the other keys are still applied.
        for (final Iterator<String> it = caps.extraParams.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                params.set(key, caps.extraParams.getInt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All changes go to the device in this single call; nothing above touches the camera
        // itself.
        camera.setParameters(params);
    }

    /**
     * Sets the frame listener.
     *
     * @param listener - Frame info used to run detection
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void setFrameListener(final FrameListener listener) {
        // A null listener only detaches the callback; the previous frameListener field is kept.
        if (listener == null) {
            camera.setPreviewCallback(null);
        } else {
            frameListener = listener;
            camera.setPreviewCallback(this);
        }
    }

    /**
     * Sets display orientation.
     *
     * @param degrees - Degrees to rotate the camera
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void setDisplayOrientation(final int degrees) {
        camera.setDisplayOrientation(degrees);
    }

    /**
     * Take a picture.
     *
     * @param pictureListener Listener for picture info
     */
    @Override
    @SuppressWarnings({"PMD.LawOfDemeter", "PMD.UncommentedEmptyMethodBody"})
    public void takePicture(final PictureListener pictureListener) {
        this.pictureListener = pictureListener;
        // Only the JPEG callback is given, so onPictureTaken receives compressed JPEG data.
        camera.takePicture(null, null, null, this);
    }

    /**
     * Sets the preview display.
     *
     * @param holder - Display holder
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void setPreviewDisplay(final SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    /**
     * Gets the current camera settings.
     *
     * @return Current camera properties
     */
    @Override
    @SuppressWarnings({"PMD.LawOfDemeter", "PMD.AvoidPrintStackTrace"})
    public CameraCapabilities getSettings() {
        // Returns null when no camera is open or when the native read throws, so callers must
        // check for null.
        if (!previewing) {
            return null;
        }
        try {
            return new CameraCapabilities(camera.getParameters());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gets the current setting profile.
     *
     * @return Camera profile
     */
    @Override
    public CameraProfile getProfile() {

        return this.profile;
    }

    /**
     * Whether or not the camera is active and in a state where API calls are valid.
     *
     * @return boolean
     */
    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    /** Instantiate the selected camera. */
    @Override
    @SuppressWarnings({"PMD.LawOfDemeter", "PMD.AvoidPrintStackTrace"})
    public void start() {
        try {
            // Calling start again while a camera is open does nothing, and the profile is not
            // reselected.
            if (previewing) {
                return;
            }
            // Select profile to use.
            profile = paramMgr.getUseFrontCamera() == 0 ?
                    new BackCameraProfile() :
                    new FrontCameraProfile();
            // check for android.hardware.camera feature
            if (!helper
                    .appContext
                    .getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                throw new Exception("MiSnap: Camera Hardware does not exist");
            }
            // check for existing camera. Release it if we have it
            if (camera != null) {
                camera.release();
                camera = null;
                previewing = false;
            }
            // Iterate through the number of available cameras and try to open the requested profile's one
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == profile.getCameraFacing()) {
                    try {
                        camera = Camera.open(i);
                        cameraId = i;
                        // The id is also stored in the shared BitmapUtil state for code that reads
                        // it there.
                        BitmapUtil.currentCameraId = i;
                        // set to true, we have an open camera.
                        previewing = true;
                        break;
                    } catch (Exception e) {
                        if (camera != null) {
                            camera.release();
                            camera = null;
                            previewing = false;
                        }
                    }
                }
            }
            // No matching camera, or every open failing, ends in this exception.
            if (camera == null) {
                throw new Exception("MiSnap: Trouble starting native Camera");
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions unchanged, so callers get them without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Callback when a picture is taken.
     *
     * @param data Picture data
     * @param camera Current camera
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void onPictureTaken(final byte[] data, final Camera camera) {
        // The listener is cast to MiSnapCamera, so any other PictureListener implementation fails
        // with ClassCastException.
        if (camera != null) {
            ((MiSnapCamera) pictureListener).a(data);
        }
    }

    /**
     * Callback when a frame is available.
     *
     * @param data Image frame data
     * @param camera Current camera
     */
    @Override
    @SuppressWarnings("PMD.LawOfDemeter")
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (camera != null) {
            ((MiSnapCamera) frameListener).b(data);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Unchecked cast: T is inferred as RuntimeException, so the compiler does not require a
        // throws clause while the original throwable is thrown as is.
        throw (T) thrown;
    }
}
