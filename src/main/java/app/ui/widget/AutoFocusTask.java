package app.ui.widget;

import android.hardware.Camera;

import com.banking.bankinglibrary.components.CameraPreview;

import app.banking.helpers2.AppUtils;

/**
 * Runnable that starts an auto focus on the preview's camera, if one is open. Failures are logged.
 */
public class AutoFocusTask implements Runnable {
    public final CameraPreview preview;
    public final long delayMillis;

    /**
     * delayMillis is not used for scheduling here; it only appears in the failure log.
     */
    public AutoFocusTask(CameraPreview preview, long delayMillis) {
        this.preview = preview;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Camera camera = preview.camera;
            // No open camera means nothing to focus, so the run does nothing.
            if (camera != null) {
                camera.autoFocus(preview.autoFocusCallback);
            }
        } catch (Exception e) {
            AppUtils.logMessage("CameraPreview", String.format("Failed to start auto focus with delay: %s : %s", delayMillis, e.getMessage()));
        }
    }
}
