/*
 * Prepares and updates the launch Intent for MiSnap check capture. prepareCaptureIntent probes the
 * camera for auto capture and flash support, then writes job settings JSON, workflow settings, a
 * flash flag and per-user tutorial flags. Those per-user values come from SharedPreferences named
 * by the hashed username and from PreferenceUtils. persistCaptureSettings writes values from a
 * returned Intent back into the same stores, so the next prepareCaptureIntent picks them up.
 * captureMode is shared static state: prepareCaptureIntent, enableAutoCapture and
 * disableAutoCapture set it, and isAutoCaptureMode reads it.
 */
package app.banking.helpers2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;

import app.util.EditTextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiSnapUtils {
    /**
     * Holds 2 for auto capture and 1 for manual, as written by the methods below; volatile makes a
     * write from one thread visible to readers on others.
     */
    public static volatile int captureMode;

    /**
     * Per-frame result holder; frameChecks can be replaced after construction, while the size and
     * glare flag are fixed.
     */
    public static class FrameState {
        public final int frameHeight;
        public MiSnapAnalyzerResult.FrameChecks frameChecks;
        public final int frameWidth;
        public final boolean hasGlare;

        public FrameState(MiSnapAnalyzerResult.FrameChecks frameChecks, int frameWidth, int frameHeight, boolean hasGlare) {
            this.frameChecks = frameChecks;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.hasGlare = hasGlare;
        }
    }

    /**
     * checkFrontBack equal to 1001 selects CheckFront; any other value selects CheckBack.
     */
    public static Intent prepareCaptureIntent(Context context, Intent intent, int checkFrontBack) {
        JSONObject jsonData = new JSONObject();
        boolean autoCaptureSupported;
        boolean supportsFlash;
        // Any failure in the probe leaves this block through the labelled break with both flags
        // false. In that case an opened camera is released in the catch.
        cameraCheck:
        {
            Camera camera = null;
            try {
                // A device without a camera throws straight into the catch below, so both flags
                // end up false and no camera is opened.
                if (!context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                    throw new Exception("MiSnap: Camera Hardware does not exits");
                }
                try {
                    // A failure to open is rethrown with a fixed message, which the outer catch
                    // logs.
                    camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception("MiSnap: Trouble starting native Camera");
                }
                // Auto capture needs a 1080p or 720p preview size and a usable focus mode
                boolean hasAtLeastOneSize;
                Camera.Parameters parameters = camera.getParameters();
                if (parameters != null) {
                    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                    boolean hasFullHdSize;
                    boolean hasHdSize;
                    if (sizes != null && !sizes.isEmpty()) {
                        // Camera.Size compares by width and height, so contains finds a supported
                        // size of 1920x1080 or 1280x720 regardless of which object the list holds.
                        Camera.Size fullHdSize = camera.new Size(1920, 1080);
                        Camera.Size hdSize = camera.new Size(1280, 720);
                        hasFullHdSize = sizes.contains(fullHdSize);
                        hasHdSize = sizes.contains(hdSize);
                    } else {
                        hasHdSize = false;
                        hasFullHdSize = false;
                    }
                    hasAtLeastOneSize = hasFullHdSize || hasHdSize;
                } else {
                    hasAtLeastOneSize = false;
                }
                // Focus modes are checked only when a 1080p or 720p preview size was found;
                // otherwise auto capture is reported as unsupported.
                if (hasAtLeastOneSize) {
                    Camera.Parameters focusParameters = camera.getParameters();
                    boolean hasFocusMode;
                    if (focusParameters != null) {
                        List<String> focusModes = focusParameters.getSupportedFocusModes();
                        boolean hasFocusModeAuto;
                        boolean hasFocusModeContinuousVideo;
                        boolean hasFocusModeContinuousPicture;
                        if (focusModes != null) {
                            hasFocusModeAuto = focusModes.contains("auto");
                            // Without the "auto" focus mode, the autofocus system feature still
                            // counts as auto focus support.
                            if (!hasFocusModeAuto) {
                                hasFocusModeAuto = context.getPackageManager()
                                        .hasSystemFeature("android.hardware.camera.autofocus");
                            }
                            hasFocusModeContinuousVideo = focusModes.contains("continuous-video");
                            hasFocusModeContinuousPicture = focusModes.contains("continuous-picture");
                        } else {
                            hasFocusModeContinuousVideo = false;
                            hasFocusModeContinuousPicture = false;
                            hasFocusModeAuto = false;
                        }
                        hasFocusMode = hasFocusModeAuto || hasFocusModeContinuousVideo || hasFocusModeContinuousPicture;
                    } else {
                        hasFocusMode = false;
                    }
                    autoCaptureSupported = hasFocusMode;
                } else {
                    autoCaptureSupported = false;
                }
                Camera.Parameters flashParameters = camera.getParameters();
                // Flash counts as supported when a flash mode is set and the supported list has
                // something other than a lone "off"; ["off"] gives false, ["off", "torch"] gives
                // true.
                if (flashParameters.getFlashMode() != null) {
                    List<String> supportedFlashModes = flashParameters.getSupportedFlashModes();
                    if (supportedFlashModes != null && !supportedFlashModes.isEmpty()
                            && (supportedFlashModes.size() != 1 || !supportedFlashModes.get(0).equals("off"))) {
                        supportsFlash = true;
                    } else {
                        supportsFlash = false;
                    }
                } else {
                    supportsFlash = false;
                }
            } catch (Exception exception) {
                EditTextUtils.logException(exception, EditTextUtils.newMessage("Failed accessing camera: "), "MiSnapUtils");
                autoCaptureSupported = false;
                supportsFlash = false;
                if (camera != null) {
                    try {
                        camera.release();
                    } catch (Exception e) {
                        // failures while releasing the camera are ignored
                    }
                }
                break cameraCheck;
            }
            // On the success path the camera is released here so the probe does not keep it open.
            try {
                camera.release();
            } catch (Exception e) {
                // failures while releasing the camera are ignored
            }
        }
        try {
            jsonData.put("MiSnapDocumentType", 1001 == checkFrontBack ? "CheckFront" : "CheckBack");
            int torchMode = 2;
            int mode;
            // Auto mode (2) needs both device support and the user's stored
            // KEY_MISNAP_MISNAP_AUTO_MODE, which defaults to true; any other case gives manual
            // mode (1).
            if (autoCaptureSupported) {
                String prefsName = PreferenceUtils.getHashedUsername();
                // Each user has a preferences file named by encodeFileName of the hashed username,
                // opened with mode 0, the private mode.
                if (AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(prefsName), 0)
                        .getBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true)) {
                    mode = 2;
                } else {
                    mode = 1;
                }
            } else {
                mode = 1;
            }
            MiSnapUtils.captureMode = mode;
            jsonData.put("MiSnapCaptureMode", MiSnapUtils.captureMode);
            MiSnapUtils.captureMode = MiSnapUtils.captureMode;
            // RDC_flash_mode maps to torch mode as follows: absent or 0 gives 0, 1 gives 1, 2
            // keeps the initial 2, and any other value gives 0.
            if (PreferenceUtils.contains("RDC_flash_mode")) {
                int flashMode = PreferenceUtils.getInt("RDC_flash_mode");
                if (flashMode != 0) {
                    if (flashMode == 1) {
                        torchMode = 1;
                    } else if (flashMode != 2) {
                        torchMode = 0;
                    }
                } else {
                    torchMode = 0;
                }
            } else {
                torchMode = 0;
            }
            jsonData.put("MiSnapTorchMode", torchMode);
            jsonData.put("MiSnapAllowScreenshots", 1);
        } catch (JSONException e) {
            AppUtils.logMessage("MiSnapUtils", EditTextUtils.newMessage("Failed creating job settings: ").append(e.getMessage()).toString());
        }
        JSONObject workflowSettings = new JSONObject();
        try {
            workflowSettings.put("MiSnapTrackGlare", 1);
        } catch (JSONException e) {
            AppUtils.logMessage("MiSnapUtils", EditTextUtils.newMessage("Failed creating work settings: ").append(e.getMessage()).toString());
        }
        // JobSettings and MiSnapWorkflowSettings are passed as JSON strings; enableAutoCapture and
        // disableAutoCapture parse JobSettings back from this extra.
        intent.putExtra("misnap.miteksystems.com.JobSettings", jsonData.toString());
        intent.putExtra("MiSnapWorkflowSettings", workflowSettings.toString());
        intent.putExtra("KEY_MISNAP_SUPPORTS_FLASH", supportsFlash);
        String prefsName = PreferenceUtils.getHashedUsername();
        // Each tutorial flag defaults to true when the user has never stored it.
        intent.putExtra("KEY_MISNAP_AUTO_TUTORIAL",
                AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(prefsName), 0).getBoolean("KEY_MISNAP_AUTO_TUTORIAL", true));
        String manualTutorialPrefsName = PreferenceUtils.getHashedUsername();
        intent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL",
                AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(manualTutorialPrefsName), 0).getBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true));
        String checkBackTutorialPrefsName = PreferenceUtils.getHashedUsername();
        intent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL",
                AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(checkBackTutorialPrefsName), 0).getBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true));
        return intent;
    }


    /**
     * Reflects whichever of prepareCaptureIntent, enableAutoCapture or disableAutoCapture last set
     * captureMode.
     */
    public static boolean isAutoCaptureMode() {
        return captureMode == 2;
    }

    /**
     * A null Intent changes nothing; each key present is written separately, and commit saves each
     * preference write synchronously before the next check.
     */
    public static void persistCaptureSettings(Intent extras) {
        if (extras != null) {
            int torchMode;
            if (extras.hasExtra("KEY_MISNAP_MISNAP_AUTO_MODE")) {
                boolean autoCapture = extras.getBooleanExtra("KEY_MISNAP_MISNAP_AUTO_MODE", true);
                SharedPreferences userSettings = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()), 0);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", autoCapture);
                editor.commit();
            }
            if (extras.hasExtra("KEY_MISNAP_AUTO_TUTORIAL")) {
                boolean showTutorial = extras.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true);
                SharedPreferences userSettings = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()), 0);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", showTutorial);
                editor.commit();
            }
            if (extras.hasExtra("KEY_MISNAP_MANUAL_TUTORIAL")) {
                boolean showManualTutorial = extras.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true);
                SharedPreferences userSettings = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()), 0);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", showManualTutorial);
                editor.commit();
            }
            if (extras.hasExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL")) {
                boolean showCheckBackTutorial = extras.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
                SharedPreferences userSettings = AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(PreferenceUtils.getHashedUsername()), 0);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", showCheckBackTutorial);
                editor.commit();
            }
            if (extras.hasExtra("KEY_MISNAP_FLASH_MODE")) {
                // Flash modes 0, 1 and 2 are stored as given and any other value as 0, which is
                // the value prepareCaptureIntent reads back from RDC_flash_mode.
                switch (extras.getIntExtra("KEY_MISNAP_FLASH_MODE", 0)) {
                    case 0:
                        torchMode = 0;
                        break;
                    case 1:
                        torchMode = 1;
                        break;
                    case 2:
                        torchMode = 2;
                        break;
                    default:
                        torchMode = 0;
                        break;
                }
                PreferenceUtils.putInt("RDC_flash_mode", torchMode);
            }
        }
    }

    /**
     * Rewrites JobSettings to auto mode with torch 2 when enableTorch is true and 0 otherwise; a
     * missing or unparsable JobSettings is logged, and then the intent and captureMode stay
     * unchanged.
     */
    public static Intent enableAutoCapture(Intent intent, boolean enableTorch) {
        try {
            if (intent.getStringExtra("misnap.miteksystems.com.JobSettings") == null) {
                throw new JSONException("Missing job settings");
            }
            JSONObject json = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            json.remove("MiSnapCaptureMode");
            json.put("MiSnapCaptureMode", 2);
            json.remove("MiSnapTorchMode");
            json.put("MiSnapTorchMode", enableTorch ? 2 : 0);
            // captureMode changes only after the JSON has been parsed and updated, so a parse
            // failure leaves the previous mode in place.
            captureMode = 2;
            intent.putExtra("misnap.miteksystems.com.JobSettings", json.toString());
        } catch (JSONException e) {
            AppUtils.logMessage("MiSnapUtils", EditTextUtils.newMessage("Failed retrieving job settings json: ").append(e.getMessage()).toString());
        }
        return intent;
    }

    /**
     * Mirror of enableAutoCapture that sets manual mode 1, with the same torch mapping and the
     * same handling of missing settings.
     */
    public static Intent disableAutoCapture(Intent intent, boolean enableTorch) {
        try {
            if (intent.getStringExtra("misnap.miteksystems.com.JobSettings") == null) {
                throw new JSONException("Missing job settings");
            }
            JSONObject json = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            json.remove("MiSnapCaptureMode");
            json.put("MiSnapCaptureMode", 1);
            json.remove("MiSnapTorchMode");
            json.put("MiSnapTorchMode", enableTorch ? 2 : 0);
            captureMode = 1;
            intent.putExtra("misnap.miteksystems.com.JobSettings", json.toString());
        } catch (JSONException e) {
            AppUtils.logMessage("MiSnapUtils", EditTextUtils.newMessage("Failed retrieving job settings json: ").append(e.getMessage()).toString());
        }
        return intent;
    }
}
