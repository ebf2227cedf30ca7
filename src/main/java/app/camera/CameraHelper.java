package app.camera;

import android.content.Context;

/**
 * Holds the application context and the feature flags shared across camera objects.
 */
 public final class CameraHelper {

    /** Application context. */
    public Context appContext;

    /** Features configured for the image/camera. */
    public static FeatureFlags flags = new FeatureFlags(false, false, false, false, false);

    /** Initializes class. */
    public CameraHelper(final Context context) {
        // Keeps the application context rather than the caller's, so this object does not hold on
        // to an activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Searches capabilities for a preview resolution matching the requested resolution.
     */
    public static boolean isResolutionSupported(CameraCapabilities capabilities, Resolution resolution) {
        // Null capabilities, a null size list or an empty list all count as unsupported, never as
        // an error.
        if (capabilities == null || capabilities.previewSizes == null || (capabilities.previewSizes.size() == 0))
            return false;

        // Relies on Resolution equality, so the width and height order must match the stored
        // sizes.
        return capabilities.previewSizes.contains(resolution);
    }

    /** Set of five feature flags. */
    public static final class FeatureFlags {

        /** Flag values, in constructor order. */
        public boolean[] values;

        /** Instantiates a new Feature Flags object from the five flag values. */
        public FeatureFlags(
                final boolean enhanceImage,
                final boolean watermark,
                final boolean autofocus,
                final boolean enhanceMibi,
                final boolean timeLog) {

            // Flag order is fixed by index: 0 enhanceImage, 1 watermark, 2 autofocus, 3
            // enhanceMibi, 4 timeLog.
            this.values = new boolean[5];
            this.values[0] = enhanceImage;
            this.values[1] = watermark;
            this.values[2] = autofocus;
            this.values[3] = enhanceMibi;
            this.values[4] = timeLog;
        }

    }
}
