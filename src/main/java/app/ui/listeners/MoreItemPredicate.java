/*
 * Matches navigation items whose feature id equals "More". The shared INSTANCE means callers need
 * not create their own.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.Objects;
import java.util.function.Predicate;

public final class MoreItemPredicate implements Predicate {
    public static final MoreItemPredicate INSTANCE = new MoreItemPredicate();

    public MoreItemPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        // The cast is unchecked, so an argument that is not an Item throws ClassCastException.
        return Objects.equals(((Item) obj).getFeatureId(), "More");
    }
}
