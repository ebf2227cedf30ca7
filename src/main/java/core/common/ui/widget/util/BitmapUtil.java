package core.common.ui.widget.util;

/**
 * Text helper of the quick balance XML handlers.
 */
public final class BitmapUtil {

    /**
     * No instances; only static helpers.
     */
    private BitmapUtil() {
    }

    /**
     * The value as shown to the user: the received text without surrounding white space, or null
     * when there is none.
     */
    public static String formatValue(String value) {
        // Only the ends are trimmed, so an all-blank value becomes an empty string, not null.
        return value == null ? null : value.trim();
    }
}
