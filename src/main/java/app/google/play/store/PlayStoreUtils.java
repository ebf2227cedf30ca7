package app.google.play.store;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tells whether Google Play (Play Store and Play services) no longer serves this device, which
 * is the case on Android versions Google has dropped. Maps need current Play services, so the
 * attribution screen shows a notice instead of running its Play services checks.
 */
public final class PlayStoreUtils {

    /** Android API levels that current Google Play services no longer supports (below 23). */
    public static final List<Integer> deprecationList = Collections.unmodifiableList(Arrays.asList(
            14, 15, 16, 17, 18, 19, 20, 21, 22));

    private PlayStoreUtils() {
    }

    public static boolean isPlayStoreDeprecated(Context context) {
        // Exact membership test: any level missing from the list, including 23 and above, counts
        // as supported. The context is not read.
        return deprecationList.contains(Build.VERSION.SDK_INT);
    }
}
