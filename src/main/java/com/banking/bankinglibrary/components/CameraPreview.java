/*
 * Shows the back camera's live preview in a SurfaceView and drives both still capture and, in
 * vertify mode, corner detection on each preview frame. openCamera runs from the constructors and
 * does the setup. It picks a matched preview and picture size, derives the normalized crop,
 * metering and focus rectangles, sets flash, focus and orientation, and stores sizes and
 * rectangles in the shared ScanState config. The surface callbacks start and stop the preview, and
 * stopPreview releases the camera so that a later startPreview reopens it. The auto-focus callback
 * retries focus before calling takePicture, whose bytes go to the listener, while preview frames
 * run one at a time through FrameProcessor, which pushes detected corners to the fragment's
 * overlay.
 */
package com.banking.bankinglibrary.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.vertifi.imageproc.ImageProcessing;

import app.util.EditTextUtils;
import app.ui.listeners2.CameraModeRunnable;
import app.scan.state.ScanState;
import app.scan.state.ScanSession;
import app.ui.widget.AutoFocusTask;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Every callback that reports back casts listener to CameraFragment, so the object given to
 * setOnPreviewListener must be one. PreviewListener itself declares no methods.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public Context context;

    /**
     * Set by openCamera and nulled by stopPreview. A null value is what tells startPreview to
     * reopen the camera first.
     */
    public Camera camera;
    public SurfaceHolder surfaceHolder;

    /**
     * Set just before takePicture and cleared in pictureCallback. While it is true, late
     * auto-focus results are ignored, so a second capture cannot start.
     */
    public boolean takingPicture;
    /**
     * Cleared whenever the auto-focus sequence ends, whether by capture or by giving up.
     */
    public boolean autoFocusPending;
    /**
     * Allows only one FrameProcessor at a time. onPreviewFrame drops frames while it is true, and
     * onPostExecute and startPreview clear it.
     */
    public boolean processingFrame;
    /**
     * Turned on only by setPreviewFormat, in vertify mode when NV21 is supported. It gates both
     * the registration of the preview callback and the frame handling.
     */
    public boolean usePreviewCallback;
    /**
     * Counts failed auto-focus attempts. Retries happen while it is below 2, and it goes back to 0
     * when the sequence ends.
     */
    public int focusRetries;
    /**
     * Clockwise degrees computed by setCameraDisplayOrientation. The value 180 makes
     * FrameProcessor mirror the crop rectangle and the detected corners.
     */
    public int displayRotation;
    public boolean continuousFocusSupported;
    /**
     * Read once from preferences in initialize. onAutoFocus writes only the preference, so a
     * successful focus takes effect for instances created later.
     */
    public boolean canFocus;
    /**
     * Built by setFocusArea and reapplied on every startPreview.
     */
    public List<Camera.Area> focusAreas;
    /**
     * Persists across reopen, so a mode chosen through applyFlashMode is reapplied when openCamera
     * runs again. The first value is off.
     */
    public String flashMode;
    public List<String> flashModes;

    /**
     * Static and read in openCamera, which runs from the constructor, so setIsVertify must be
     * called before the view is built for it to take effect.
     */
    public static boolean vertifyMode = false;

    public interface PreviewListener {
    }

    public PreviewListener listener;

    public ScanState config;

    /**
     * Eight ints handed to the image processing call. onPostExecute reads them back as four x/y
     * pairs.
     */
    public int[] cornerCoords;
    public Point topLeftCorner = new Point(0, 0);
    public Point topRightCorner;
    public Point bottomRightCorner;
    public Point bottomLeftCorner;

    /**
     * Longer and shorter display sides. selectSizes uses them to reject preview sizes larger than
     * the screen.
     */
    public int maxDimension;
    public int minDimension;

    public CameraPreview(Context context) {
        super(context);
        initialize(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public static void setIsVertify(boolean isVertify) {
        CameraPreview.vertifyMode = isVertify;
    }

    /**
     * Resets the state, opens the camera, then registers for surface callbacks. The camera must
     * exist before surfaceChanged calls startPreview.
     */
    public final void initialize(Context context) {

        this.context = context;

        takingPicture = false;
        autoFocusPending = false;
        usePreviewCallback = false;
        focusRetries = 0;
        displayRotation = 0;
        continuousFocusSupported = false;
        // The shared scan state that holds the preview size, picture size and crop rectangles
        // computed here.
        config = ScanSession.getInstance(1);
        canFocus = PreferenceUtils.getBoolean("camera.canFocus", false);

        // The corners start at (0,0) until the first frame is processed.
        cornerCoords = new int[8];
        topLeftCorner = new Point();
        topRightCorner = new Point();
        bottomLeftCorner = new Point();
        bottomRightCorner = new Point();

        openCamera();

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    /**
     * Sizes the view to the chosen camera preview size, which selectSizes stores in boundsRect,
     * and falls back to the full display when no configuration was found.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Rect boundsRect = config.boundsRect;

        if (boundsRect != null) {
            setMeasuredDimension(boundsRect.width(), boundsRect.height());
        } else {
            setMeasuredDimension(AppUtils.getDisplayWidth(), AppUtils.getDisplayHeight());
        }
    }

    /**
     * Releases any held camera before opening a new one, because only one open handle is possible.
     * Any failure is logged and leaves the remaining parameters unapplied.
     */
    public final void openCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }

            camera = Camera.open();

            Camera.Parameters params = camera.getParameters();

            // Example: a 1080x2340 display gives maxDimension 2340 and minDimension 1080.
            maxDimension = Math.max(AppUtils.getDisplayWidth(), AppUtils.getDisplayHeight());
            minDimension = Math.min(AppUtils.getDisplayWidth(), AppUtils.getDisplayHeight());

            boolean configurationFound;
            // Vertify mode asks for NV21 preview frames for live detection, while the normal path
            // configures full-quality JPEG stills.
            if (vertifyMode) {
                configurationFound = chooseConfiguration(params);
                setPreviewFormat(params);
            } else {
                params.setPictureFormat(ImageFormat.JPEG);
                params.setJpegQuality(100);
                configurationFound = chooseConfiguration(params);
            }

            // Without matched sizes boundsRect stays unset, so the crop and area math below is
            // skipped.
            if (!configurationFound) {
                AppUtils.logMessage("CameraPreview", "No Valid Photo Configuration Found");
                return;
            }

            Rect previewRect = config.boundsRect;

            // Must run after selectSizes, because boundsRect is the chosen preview size. It writes
            // boundsRectF, which is read just below.
            setViewportPreview(previewRect, maxDimension);
            setRawImageSize(params);

            RectF cropRect = config.boundsRectF;
            RectF adjustedCropRect = new RectF();
            adjustedCropRect.left = cropRect.left;
            adjustedCropRect.right = cropRect.right;
            float cropWidth = adjustedCropRect.right - adjustedCropRect.left;
            // Same formula as in setViewportPreview: the band's height is its pixel width divided
            // by 2.2, as a fraction of the preview height. With a 1920x1080 preview and a width of
            // 0.99, scaledWidth is 864, halfHeight is 0.4, and the band spans 0.1 to 0.9.
            float scaledWidth = previewRect.width() * cropWidth / 2.2F;
            float halfHeight = scaledWidth / previewRect.height() / 2.0F;
            adjustedCropRect.top = 0.5F - halfHeight;
            adjustedCropRect.bottom = 0.5F + halfHeight;

            config.cropRectF = adjustedCropRect;

            setFlashMode(params);
            setFocusMode(params);

            // Camera areas use coordinates from -1000 to 1000.
            int left = (int) (cropRect.left * 2000.0F) - 1000;
            // The 0..1 fractions map linearly onto -1000..1000. For example, fractions of 0.1 and
            // 0.9 give roughly -800 and 800.
            int right = (int) (cropRect.right * 2000.0F) - 1000;
            int top = (int) (cropRect.top * 2000.0F) - 1000;
            int bottom = (int) (cropRect.bottom * 2000.0F) - 1000;

            Rect meteringArea = new Rect(left, top, right, bottom);
            ArrayList<Camera.Area> areaList = new ArrayList<>();
            areaList.add(new Camera.Area(meteringArea, 1000));

            // Metering areas are set only when the device reports support for at least one.
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areaList);
            }

            setFocusArea(params, cropRect);
            // Needs the context to be an Activity to read the display rotation. Any other context
            // throws and is caught below.
            setCameraDisplayOrientation((Activity) this.context, camera, params);

            // Nothing above reaches the camera until this call applies the whole parameter set.
            camera.setParameters(params);

        } catch (Exception e) {
            AppUtils.logMessage("CameraPreview", String.format("Failed to open camera: %s", e.getMessage()));
        }
    }

    /**
     * Previews are tried largest first and pictures smallest first, so the result is the biggest
     * usable preview paired with the smallest qualifying picture. Pictures at least 2048 wide are
     * tried before those at least 1600 wide.
     */
    public final boolean chooseConfiguration(Camera.Parameters params) {
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();

        // If either size list is null, no configuration is chosen and openCamera stops early.
        if (supportedPreviewSizes != null && supportedPictureSizes != null) {
            Collections.sort(supportedPreviewSizes, new SizeDescendingComparator(null));
            Collections.sort(supportedPictureSizes, new SizeAscendingComparator(null));

            boolean configurationFound = selectSizes(supportedPreviewSizes, supportedPictureSizes, 2048, params);

            if (!configurationFound) {
                configurationFound = selectSizes(supportedPreviewSizes, supportedPictureSizes, 1600, params);
            }

            return configurationFound;

        }

        return false;
    }

    /**
     * Returns true after setting matched preview and picture sizes and storing the preview size in
     * config.boundsRect. It returns false, changing nothing, when no pair fits.
     */
    public boolean selectSizes(List<Camera.Size> preview, List<Camera.Size> picture, int minWidth, Camera.Parameters params) {
        boolean selectedSize = false;

        for (Camera.Size previewSize : preview) {
            // A size is skipped only when both its width exceeds maxDimension and its height
            // exceeds minDimension. On a 2340x1080 display, 3840x2160 is skipped but 1920x1080 is
            // considered.
            if (!(previewSize.width > maxDimension) || !(previewSize.height > minDimension)) {
                float previewRatio = (float) previewSize.width / (float) previewSize.height;
                // Excludes very wide previews. For example, 2340x1080 has a ratio of about 2.17
                // and is passed over, while 16:9 (about 1.78) is kept.
                if (previewRatio <= 1.85F) {

                    // Pick the smallest picture size wide enough whose aspect ratio matches the preview.
                    for (Camera.Size pictureSize : picture) {
                        float pictureRatio = (float) pictureSize.width / (float) pictureSize.height;

                        // The ratio must match within 1.5% relative. 4000x2250 matches a 1920x1080
                        // preview, while 4000x3000 (1.33) differs by about 33% and is rejected.
                        if (pictureSize.width >= minWidth && Math.abs(pictureRatio - previewRatio) / pictureRatio <= 0.015F) {
                            params.setPictureSize(pictureSize.width, pictureSize.height);
                            selectedSize = true;
                            break;
                        }
                    }

                    // A preview with no matching picture falls through to the next smaller
                    // preview.
                    if (selectedSize) {
                        params.setPreviewSize(previewSize.width, previewSize.height);
                        Rect previewRect = new Rect(0, 0, previewSize.width, previewSize.height);
                        config.boundsRect = previewRect;
                        break;
                    }
                }
            }
        }

        return selectedSize;
    }

    /**
     * Computes the normalized guide rectangle in config.boundsRectF. It is a horizontal band
     * spanning 99% of the width, or narrower when the preview is wider than maxWidth, centered
     * vertically.
     */
    public void setViewportPreview(Rect bounds, int maxWidth) {
        RectF cropRect = new RectF();
        cropRect.left = 0.005F;
        cropRect.right = 0.995F;
        if (bounds.width() > maxWidth) {
            // Centers a band exactly maxWidth pixels wide. A 2400-wide preview with maxWidth 2000
            // gives a left of about 0.083 and a right of about 0.917.
            cropRect.left = (1.0F - (float) maxWidth / (float) bounds.width()) / 2.0F;
            cropRect.right = 1.0F - cropRect.left;
        }

        float cropWidth = cropRect.right - cropRect.left;
        float scaledWidth = bounds.width() * cropWidth / 2.2F;
        float halfHeight = scaledWidth / bounds.height() / 2.0F;
        cropRect.top = 0.5F - halfHeight;
        cropRect.bottom = 0.5F + halfHeight;

        config.boundsRectF = cropRect;

    }

    /**
     * Records the chosen still picture size as config.frameRect.
     */
    private void setRawImageSize(Camera.Parameters parameters) {
        int bitmapWidth = parameters.getPictureSize().width;
        int bitmapHeight = parameters.getPictureSize().height;

        Rect frameRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        config.frameRect = frameRect;

    }

    /**
     * Does nothing when the device lists no flash modes. Otherwise it applies the remembered mode
     * only if supported, defaulting to off.
     */
    private void setFlashMode(Camera.Parameters parameters) {
        this.flashModes = parameters.getSupportedFlashModes();

        if (flashModes != null) {
            if (flashMode == null) {
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
            }

            if (flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
        }

    }

    /**
     * Preference order is continuous picture, then auto, then macro. If none is offered, the focus
     * mode is left as it was.
     */
    private void setFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                continuousFocusSupported = true;
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            }
        }
    }

    /**
     * Builds a single square of 400 units per side around the center of the given rectangle. For
     * the 0.005–0.995 by 0.1–0.9 band, the center maps to about (0,0), giving about -200..200 on
     * both axes.
     */
    public final void setFocusArea(Camera.Parameters parameters, RectF boundsRect) {
        int left = (int) (2000.0F * ((boundsRect.left + boundsRect.right) / 2.0F)) - 1000;
        int top = (int) (2000.0F * ((boundsRect.top + boundsRect.bottom) / 2.0F)) - 1000;
        Rect focusRect = new Rect(left - 200, top - 200, left + 200, top + 200);
        focusAreas = new ArrayList<>();
        focusAreas.add(new Camera.Area(focusRect, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(focusAreas);
        }
    }

    /**
     * Starting the preview here, rather than in surfaceCreated, means the surface already has its
     * size. A failure shows an error through the listener.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            this.startPreview(false);
        } catch (Exception e) {
            ((CameraFragment) this.listener).showErrorMessage(AppUtils.getStringResource(R.string.unabletoloadcam), R.string.AlertTitle_Error);
        }

    }

    /**
     * Releases the camera so that other apps can use it. The next startPreview reopens it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.stopPreview();
    }

    /**
     * Returns true when the mode is already active or was applied. It returns false when the mode
     * is unsupported or the parameters call throws. flashMode is updated only on a successful
     * change.
     */
    public boolean applyFlashMode(String mode) {
        try {
            Camera.Parameters params = this.camera.getParameters();
            if (params.getFlashMode().equals(mode)) {
                return true;
            } else {

                List<String> supportedModes = params.getSupportedFlashModes();
                if (supportedModes != null && supportedModes.contains(mode)) {
                    params.setFlashMode(mode);
                    this.camera.setParameters(params);
                    this.flashMode = mode;
                    return true;
                } else {
                    return false;

                }
            }
        } catch (Exception e) {
            AppUtils.logMessage("CameraPreview", String.format("Failed to set flash mode : %s", e.getMessage()));
            return false;
        }
    }

    /**
     * With a camera, reapplies focus and the preview callback and then starts streaming. Without
     * one, it reopens the camera and retries itself 10 ms later, and the retry takes the first
     * branch.
     */
    public void startPreview(boolean continuousFocus) {
        try {
            if (this.camera != null) {
                Camera.Parameters params = this.camera.getParameters();
                // When asked, switches to continuous picture focus, but only if the device
                // supports it. Otherwise the mode set in openCamera stands.
                if (continuousFocus) {
                    List<String> focusModes = params.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains("continuous-picture")) {
                        params.setFocusMode("continuous-picture");
                        this.continuousFocusSupported = true;
                    }
                }

                if (params.getMaxNumFocusAreas() > 0) {
                    params.setFocusAreas(this.focusAreas);
                }

                this.camera.setParameters(params);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                // The frame callback is registered only when NV21 preview was configured.
                if (this.usePreviewCallback) {
                    this.camera.setPreviewCallback(this);
                }

                // Cleared in case a FrameProcessor was in flight when the preview last stopped.
                // Otherwise frames would be dropped forever.
                this.processingFrame = false;
                this.camera.startPreview();
            } else {
                this.openCamera();
                // openCamera can fail and leave camera null, in which case no retry is scheduled.
                if (this.camera != null) {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                CameraPreview.this.startPreview(false);
                            } catch (Exception e) {
                                AppUtils.logMessage("CameraPreview", String.format("Failed to start preview : %s", e.getMessage()));
                            }

                        }
                    }, 10L);
                }
            }
        } catch (Exception e) {
            ((CameraFragment) this.listener).showErrorMessage(AppUtils.getStringResource(R.string.unabletoloadcam), R.string.AlertTitle_Error);
        }
    }

    /**
     * Detaches the frame callback before stopping, then releases and nulls the camera. Errors are
     * logged only.
     */
    public void stopPreview() {
        try {
            if (this.camera != null) {
                if (this.usePreviewCallback) {
                    this.camera.setPreviewCallback(null);
                }

                this.camera.stopPreview();
                // The flag is reset here, so the callback is turned back on only if openCamera
                // runs again in vertify mode with NV21 supported.
                this.usePreviewCallback = false;
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            AppUtils.logMessage("CameraPreview", String.format("Failed to stop preview : %s", e.getMessage()));
        }
    }

    /**
     * Uses the first back-facing camera found. The screen rotation maps to 0, 90, 180 or 270
     * degrees.
     */
    public void setCameraDisplayOrientation(Activity act, Camera cam, Camera.Parameters params) {
        Camera.CameraInfo info = new Camera.CameraInfo();

        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                int rotation = act.getWindowManager().getDefaultDisplay().getRotation();

                int degrees = 0;
                switch (rotation) {
                    case 0:
                        degrees = 0;
                        break;

                    case 1:
                        degrees = 90;
                        break;

                    case 2:
                        degrees = 180;
                        break;

                    case 3:
                        degrees = 270;
                }

                // The display rotation is subtracted from the sensor orientation. For example, a
                // sensor at 90 with the screen at 0 gives 90, and the screen at 90 gives 0. Adding
                // 360 keeps the value non-negative before the modulo.
                int displayRotation = (info.orientation - degrees + 360) % 360;
                this.displayRotation = displayRotation;
                cam.setDisplayOrientation(displayRotation);
                params.setRotation(displayRotation);
                break;
            }
        }
    }

    /**
     * Enables frame processing only when NV21 preview is supported. Without it, vertify mode shows
     * the preview but processes no frames.
     */
    private void setPreviewFormat(Camera.Parameters params) {
        if (params.getSupportedPreviewFormats().contains(ImageFormat.NV21)) {
            params.setPreviewFormat(ImageFormat.NV21);
            usePreviewCallback = true;
        }
    }

    public void setOnPreviewListener(PreviewListener previewListener) {
        this.listener = previewListener;
    }

    /**
     * Frames are dropped unless the overlay guides are active and no other frame is being
     * processed. A null listener skips the overlay check.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (this.usePreviewCallback) {
            if (data != null) {
                if (this.listener != null) {
                    CameraViewOverlay overlay = ((CameraFragment) this.listener).cameraOverlay;
                    if (overlay == null || !overlay.guidesActive) {
                        return;
                    }
                }

                // Only one background task runs at a time. Frames arriving meanwhile are
                // discarded, not queued.
                if (!this.processingFrame) {
                    this.processingFrame = true;
                    (new FrameProcessor(null)).execute(new byte[][]{data});
                }
            }
        }

    }

    /**
     * Result of camera.autoFocus, which decides between retrying focus, handing off to
     * CameraModeRunnable, or taking the picture.
     */
    public final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera focusedCamera) {
            try {
                // A result arriving after capture has started is ignored.
                if (CameraPreview.this.takingPicture) {
                    return;
                }

                // On success, it records that focus works and then falls through to capture.
                if (success) {
                    if (!canFocus) {
                        PreferenceUtils.putBoolean("camera.canFocus", true);
                    }
                } else if (focusRetries < 2) {
                    // Each failure below two retries clears the focus areas and tries again after
                    // 250 ms. That allows up to three attempts, because the counter goes 0 to 1 to
                    // 2.
                    focusRetries++;
                    Camera.Parameters params = camera.getParameters();
                    params.setFocusAreas(null);
                    camera.setParameters(params);
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            try {
                                CameraPreview.this.camera.autoFocus(CameraPreview.this.autoFocusCallback);
                            } catch (Exception e) {
                                AppUtils.logMessage("CameraPreview", EditTextUtils.newStringBuilder("Failed to auto focus [").append(CameraPreview.this.focusRetries).append("]").toString());
                            }

                        }
                    }, 250L);
                    return;
                } else if (canFocus) {
                    // After the retries are used up on a device known to focus, no picture is
                    // taken. CameraModeRunnable is posted 2 seconds later instead. A device that
                    // has never focused falls through and captures anyway.
                    autoFocusPending = false;
                    focusRetries = 0;
                    CameraFragment fragment = (CameraFragment) listener;
                    Objects.requireNonNull(fragment);
                    new Handler().postDelayed(new CameraModeRunnable(fragment), 2000L);
                    return;
                }

                // Frame callbacks are detached so that processing stops during the capture.
                if (usePreviewCallback) {
                    camera.setPreviewCallback(null);
                }

                autoFocusPending = false;
                focusRetries = 0;
                takingPicture = true;
                focusedCamera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                ((CameraFragment) listener).showErrorMessage(AppUtils.getStringResource(R.string.failtotakepicture), R.string.AlertTitle_Error);
            }

        }
    };

    /**
     * Receives the JPEG or raw capture bytes and hands them to the fragment. takingPicture is
     * cleared first so that focus handling resumes even if the hand-off throws.
     */
    @SuppressLint("NewApi")
    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera pictureCamera) {
            try {
                takingPicture = false;

                if (listener != null) {
                    ((CameraFragment) listener).processCapturedImage(data);
                }
            } catch (Exception e) {
                AppUtils.logMessage("CameraPreview", String.format("Failed to take picture : %s", e.getMessage()));
            }

        }
    };

    /**
     * Orders sizes by width, then height, smallest first. For example, 1600x1200 comes before
     * 2048x1152, and 2048x1152 before 2048x1536.
     */
    public final static class SizeAscendingComparator implements Comparator {

        // The marker argument is unused.
        public SizeAscendingComparator(AutoFocusTask marker) {
        }

        public int compare(Object first, Object second) {
            int difference = ((Camera.Size) first).width - ((Camera.Size) second).width;
            if (difference == 0) {
                difference = ((Camera.Size) first).height - ((Camera.Size) second).height;
            }

            return difference;
        }
    }

    /**
     * The reverse order, largest width first with height as the tie-break, so selectSizes tries
     * the biggest previews first.
     */
    public final static class SizeDescendingComparator implements Comparator {

        // The marker argument is unused.
        public SizeDescendingComparator(AutoFocusTask marker) {
        }

        public int compare(Object first, Object second) {
            int difference = ((Camera.Size) second).width - ((Camera.Size) first).width;
            if (difference == 0) {
                difference = ((Camera.Size) second).height - ((Camera.Size) first).height;
            }

            return difference;
        }
    }

    // FrameProcessor Class for processing frame
    public class FrameProcessor extends AsyncTask {

        // The marker argument is unused.
        public FrameProcessor(AutoFocusTask marker) {

        }

        /**
         * Runs off the UI thread. The frame is passed with the pixel preview bounds, the
         * normalized guide rectangle and cornerCoords. It reports true even when processing
         * throws.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            byte[][] params = (byte[][]) objects;

            try {
                byte[] frame = params[0];

                RectF bounds = config.boundsRectF;
                RectF adjustedBounds = new RectF(bounds);

                // At 180 degrees the normalized rectangle is mirrored through the center. For
                // example, left 0.2 and right 0.9 become 0.1 and 0.8, and a band centered on the
                // frame is unchanged.
                if (CameraPreview.this.displayRotation == 180) {
                    adjustedBounds.left = 1.0F - bounds.right;
                    adjustedBounds.top = 1.0F - bounds.bottom;
                    adjustedBounds.right = 1.0F - bounds.left;
                    adjustedBounds.bottom = 1.0F - bounds.top;
                }

                ImageProcessing.b(frame, config.boundsRect, adjustedBounds, cornerCoords);

            } catch (Exception e) {
                AppUtils.logMessage("CameraPreview", String.format("Failed to process preview frame : %s", e.getMessage()));
            }

            return Boolean.valueOf(true);
        }

        /**
         * Runs on the UI thread after doInBackground. It maps cornerCoords to the four corner
         * points and updates the overlay.
         */
        @Override
        public void onPostExecute(Object o) {
            Boolean result = (Boolean) o;

            // At 180 degrees each point is reflected through the preview size, and the pairs swap
            // diagonally. Slots 4 and 5 become the top-left corner, so with a width of 1920 an x
            // of 1800 becomes 120.
            if (CameraPreview.this.displayRotation == 180) {
                Rect bounds = config.boundsRect;
                topLeftCorner.x = bounds.width() - cornerCoords[4];
                topLeftCorner.y = bounds.height() - cornerCoords[5];
                topRightCorner.x = bounds.width() - cornerCoords[6];
                topRightCorner.y = bounds.height() - cornerCoords[7];
                bottomRightCorner.x = bounds.width() - cornerCoords[0];
                bottomRightCorner.y = bounds.height() - cornerCoords[1];
                bottomLeftCorner.x = bounds.width() - cornerCoords[2];
                bottomLeftCorner.y = bounds.height() - cornerCoords[3];
            } else {
                topLeftCorner.x = cornerCoords[0];
                topLeftCorner.y = cornerCoords[1];
                topRightCorner.x = cornerCoords[2];
                topRightCorner.y = cornerCoords[3];
                bottomRightCorner.x = cornerCoords[4];
                bottomRightCorner.y = cornerCoords[5];
                bottomLeftCorner.x = cornerCoords[6];
                bottomLeftCorner.y = cornerCoords[7];
            }

            // The overlay is redrawn only when at least one coordinate changed. A null overlay
            // throws and is logged.
            if (listener != null) {
                CameraFragment cameraFragment = (CameraFragment) listener;

                try {
                    CameraViewOverlay overlay = cameraFragment.cameraOverlay;

                    if (overlay.detectedTopLeft.x != topLeftCorner.x || overlay.detectedTopLeft.y != topLeftCorner.y ||
                            overlay.detectedBottomLeft.x != bottomLeftCorner.x || overlay.detectedBottomLeft.y != bottomLeftCorner.y ||
                            overlay.detectedTopRight.x != topRightCorner.x || overlay.detectedTopRight.y != topRightCorner.y ||
                            overlay.detectedBottomRight.x != bottomRightCorner.x || overlay.detectedBottomRight.y != bottomRightCorner.y) {
                        overlay.detectedTopLeft.x = topLeftCorner.x;
                        overlay.detectedTopLeft.y = topLeftCorner.y;
                        overlay.detectedTopRight.x = topRightCorner.x;
                        overlay.detectedTopRight.y = topRightCorner.y;
                        overlay.detectedBottomLeft.x = bottomLeftCorner.x;
                        overlay.detectedBottomLeft.y = bottomLeftCorner.y;
                        overlay.detectedBottomRight.x = bottomRightCorner.x;
                        overlay.detectedBottomRight.y = bottomRightCorner.y;
                        overlay.invalidate();
                    }

                } catch (Exception e) {
                    AppUtils.logMessage("SetCorners", "error setting corners ");
                }
            }

            // Clearing the flag last lets onPreviewFrame start the next task only after this
            // result is applied.
            CameraPreview.this.processingFrame = false;
        }
    }
}
