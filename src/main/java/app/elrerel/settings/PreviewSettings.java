package app.elrerel.settings;

import android.content.Context;

/**
 * Access to the stored camera preview settings
 */
public class PreviewSettings {

    public Context context;
    public PrefStore store;

    public PreviewSettings(Context context, int cameraFacing) {

        // Holds the application context so an activity context passed in is not kept alive by this
        // object.
        this.context = context.getApplicationContext();
        this.store = new PrefStore(cameraFacing);
    }


    /**
     * Get the stored preview height preference
     *
     * @return height setting
     */
    public String getPreviewHeight() {
        // Returns an empty string when no height has been stored.
        return this.store.getString(this.context, PrefStore.PREF_PREVIEW_HEIGHT_KEY);
    }
}
