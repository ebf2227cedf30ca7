/*
 * Declares a single refresh method that takes no arguments and returns nothing.
 */
package landingpage.injection;

public interface LandingPageCallback {
    public void refresh();
}
