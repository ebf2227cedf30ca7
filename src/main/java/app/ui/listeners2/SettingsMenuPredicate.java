package app.ui.listeners2;

import app.navigation.NavigationItem;

import java.util.function.Predicate;

/**
 * Matches navigation items whose id is exactly "Settings", with case taken into account. Throws if
 * the id is null.
 */
public final class SettingsMenuPredicate implements Predicate<NavigationItem> {

	public static final SettingsMenuPredicate INSTANCE = new SettingsMenuPredicate();

	/**
	 * Evaluates this predicate on the given argument.
	 *
	 * @param navigationItem the input argument
	 * @return {@code true} if the input argument matches the predicate,
	 *         otherwise {@code false}
	 */
	@Override
	public final boolean test(NavigationItem navigationItem) {
		return navigationItem.getId().equals("Settings");
	}
}
