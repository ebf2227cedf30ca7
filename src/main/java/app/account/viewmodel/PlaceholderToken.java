package app.account.viewmodel;

/**
 * Empty placeholder type passed to {@link ManualItem}.
 */
public class PlaceholderToken {

}
