/*
 * Stateless Predicate that accepts the navigation item whose id is exactly "Settings".
 */
package app.ui.listeners2;

import java.util.function.Predicate;

import app.navigation.BaseNavigationItem;
import app.navigation.NavigationItem;

// matches the settings navigation item
public final class SettingsNavigationItemPredicate implements Predicate {
    /**
     * Single shared instance, since the predicate holds no state.
     */
    public static final SettingsNavigationItemPredicate INSTANCE = new SettingsNavigationItemPredicate();

    @Override
    public final boolean test(Object item) {
        // Throws for items that are not a BaseNavigationItem, and for a null id.
        NavigationItem it = (BaseNavigationItem) item;
        // The comparison is case-sensitive, so an id of "settings" or "Settings " does not match.
        return it.getId().equals("Settings");
    }
}
