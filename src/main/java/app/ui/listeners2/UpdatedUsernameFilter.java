/*
 * Predicate that matches any string containing updatedUsername; the input must be a non-null
 * String for the cast and the contains call.
 */
package app.ui.listeners2;

import java.util.function.Predicate;

public final class UpdatedUsernameFilter implements Predicate {
    public final PostLoginPromptFragment filterSource;
    @Override
    public final boolean test(final Object o) {
        final String name = (String)o;
        return name.contains("updatedUsername");
    }

    public UpdatedUsernameFilter(final PostLoginPromptFragment filterSource) {
        this.filterSource = filterSource;
    }
}
