/*
 * Holds VipTokenFragment's simple class name as a string constant.
 */
package app.ui.listeners2;

public final class TagHolder {
    public static final String SIMPLE_NAME = VipTokenFragment.class.getSimpleName();
}
