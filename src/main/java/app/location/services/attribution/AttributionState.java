package app.location.services.attribution;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers whether the location services attribution screen (DispAttributionActivity) has been
 * shown, so the locations screen shows it only once.
 */
public final class AttributionState {
    private static final String KEY_ATTRIBUTION_SEEN = "LOCATION_ATTRIBUTION_SEEN";

    private AttributionState() {
    }

    public static boolean isAttributionSeen(Context context) {
        // Stays false until setAttributionSeen runs, including on a fresh install.
        return prefs(context).getBoolean(KEY_ATTRIBUTION_SEEN, false);
    }

    public static void setAttributionSeen(Context context) {
        // apply writes to disk in the background, but a read right after already sees true.
        prefs(context).edit().putBoolean(KEY_ATTRIBUTION_SEEN, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
