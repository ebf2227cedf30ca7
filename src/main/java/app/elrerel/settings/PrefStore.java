package app.elrerel.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around getting/putting data into the shared preferences store
 */
public final class PrefStore {

    // Names of this app's shared preferences
    public String prefsName;
    private static final String CAPTURE_SETTINGS_BACK_CAMERA = "MiSnapSettingsBackCamera";
    private static final String CAPTURE_SETTINGS_FRONT_CAMERA = "MiSnapSettingsFrontCamera";

    /**
     * Using the passed camera facing, determine which settings store
     * is to be used for subsequent getters/putters
     * <p>
     * Any facing number other than 1 selects the back camera store
     *
     * @param cameraFacing device facing: 1 == Camera.CameraInfo.CAMERA_FACING_FRONT
     */
    public PrefStore(int cameraFacing) {
        // Front and back cameras keep separate preference files, so a setting written for one
        // facing is not visible to the other.
        prefsName = cameraFacing == 1 ? CAPTURE_SETTINGS_FRONT_CAMERA : CAPTURE_SETTINGS_BACK_CAMERA;
    }

    public static final String PREF_PREVIEW_HEIGHT_KEY = "PREF_PREVIEW_HEIGHT_KEY";

    /**
     * Read a string setting
     *
     * @param context Application context
     * @param key     Storage key value of setting
     * @return Returns a string
     */
    public String getString(Context context, String key) {

        // A null context reads as the empty default instead of failing.
        if (context == null) {
            return "";
        }

        SharedPreferences prefs = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);

        String defaultValue = "";

        if (prefs != null) {
            return prefs.getString(key, defaultValue);
        } else {
            // Case of no such shared storage
            return defaultValue;
        }


    }


    /**
     * Generic write boolean to shared preferences
     *
     * @param context Application context
     * @param key     String key to write
     * @param value   Boolean value to store
     * @return boolean, success of the write
     */
    public boolean putBoolean(Context context, String key, boolean value) {

        // A null context, missing preferences or a missing editor all report false, the same as a
        // failed write.
        if (context == null) {
            return false;
        }

        SharedPreferences prefs = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);

        if (prefs == null) {
            return false;
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        // commit writes synchronously and returns whether the write succeeded, which is passed
        // back as the result.
        return editor.commit();
    }


    public boolean getBoolean(Context context, String key) {


        if (context == null) {
            return false;
        }


        SharedPreferences prefs = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);

        if (prefs != null) {
            return prefs.getBoolean(key, false);
        } else {
            return false;
        }

    }


}
