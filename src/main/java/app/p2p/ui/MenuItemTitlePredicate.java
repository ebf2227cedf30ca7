package app.p2p.ui;

import android.view.MenuItem;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.function.Predicate;

/**
 * Predicate matching navigation items whose label equals the given menu item's title.
 */
public final class MenuItemTitlePredicate implements Predicate<Item> {
    public final MenuItem menuItem;

    public MenuItemTitlePredicate(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final boolean test(Item item) {
        // The label is the receiver, so an item whose fetchLabel() returns null throws; a null
        // menu title simply never matches.
        return item.fetchLabel().equals(menuItem.getTitle());
    }
}
