package app.util;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

/**
 * Helpers for navigation and menu items.
 */
public final class NavigationUtils {

    /**
     * Sets the text a screen reader speaks for the menu item.
     */
    public static void setContentDescription(MenuItem item, CharSequence description) {
        // MenuItemCompat is used so the call also works on platform versions whose MenuItem has no
        // content description.
        MenuItemCompat.setContentDescription(item, description);
    }
}
