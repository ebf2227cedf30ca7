// Stand-in for the QR camera source of the cardless-ATM (MCW) mobile core library
// (bank.mobile.core.camera; a vendor library no public registry serves). It opens the camera
// (android.hardware.Camera) facing `facing`, shows the preview on the given surface and hands each
// preview frame (NV21) to the play-services-vision detector of its FrameProcessor on a background
// thread. Stopping is done by the caller (CameraSourcePreview.release) through the public fields.
package bank.mobile.core.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CameraConfig {
    private static final int BUFFER_COUNT = 4;

    /** Settings, set by the caller before start. */
    public Context context;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public float requestedFps = 30.0f;
    public int previewWidth = 1024;
    public int previewHeight = 768;
    public String focusMode;
    public FrameProcessor frameProcessor;

    /** Running state, read and torn down by the caller. */
    public final Object processorLock = new Object();
    public Thread processingThread;
    public final Map<byte[], ByteBuffer> frameBuffers = new IdentityHashMap<>();
    public Camera camera;
    public Size previewSize;

    private int frameRotation;

    public CameraConfig(Context context) {
        this.context = context;
    }

    /** Opens the camera, starts the preview on {@code holder} and starts frame processing. */
    public CameraConfig start(SurfaceHolder holder) throws IOException {
        synchronized (processorLock) {
            if (camera != null) {
                return this;
            }
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (frameProcessor != null) {
                synchronized (frameProcessor.lock) {
                    frameProcessor.active = true;
                }
                processingThread = new Thread(frameProcessor, "qr-frame-processor");
                processingThread.start();
            }
        }
        return this;
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();

        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size == null) {
            opened.release();
            throw new IOException("No preview size");
        }
        previewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);

        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }

        int degrees = displayRotationDegrees();
        int angle = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + degrees) % 360
                : (info.orientation - degrees + 360) % 360;
        frameRotation = angle / 90;
        int displayAngle = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - angle) % 360 : angle;
        opened.setDisplayOrientation(displayAngle);
        parameters.setRotation(angle);
        opened.setParameters(parameters);

        opened.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera source) {
                if (frameProcessor != null) {
                    frameProcessor.setNextFrame(data, source);
                }
            }
        });
        int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        for (int i = 0; i < BUFFER_COUNT; i++) {
            byte[] bytes = new byte[bufferSize];
            frameBuffers.put(bytes, ByteBuffer.wrap(bytes));
            opened.addCallbackBuffer(bytes);
        }
        return opened;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size candidate : sizes) {
            int diff = Math.abs(candidate.width - previewWidth) + Math.abs(candidate.height - previewHeight);
            if (diff < bestDiff) {
                best = candidate;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int displayRotationDegrees() {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Runs the detector on the latest preview frame, dropping frames that arrive meanwhile. */
    public class FrameProcessor implements Runnable {
        public final Object lock = new Object();
        public boolean active = true;

        private final Detector<?> detector;
        private final long startMillis = SystemClock.elapsedRealtime();
        private ByteBuffer pendingFrame;
        private long pendingTimeMillis;
        private int pendingId;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        void setNextFrame(byte[] data, Camera source) {
            synchronized (lock) {
                if (pendingFrame != null) {
                    source.addCallbackBuffer(pendingFrame.array());
                    pendingFrame = null;
                }
                ByteBuffer buffer = frameBuffers.get(data);
                if (buffer == null) {
                    return;
                }
                pendingFrame = buffer;
                pendingTimeMillis = SystemClock.elapsedRealtime() - startMillis;
                pendingId++;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                Frame frame;
                ByteBuffer data;
                synchronized (lock) {
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pendingFrame;
                    pendingFrame = null;
                    frame = new Frame.Builder()
                            .setImageData(data, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                            .setId(pendingId)
                            .setTimestampMillis(pendingTimeMillis)
                            .setRotation(frameRotation)
                            .build();
                }
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    android.util.Log.e("CameraConfig", "Detector failed on a frame", e);
                } finally {
                    Camera current = camera;
                    if (current != null) {
                        current.addCallbackBuffer(data.array());
                    }
                }
            }
        }
    }
}
