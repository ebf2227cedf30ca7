/*
 * Signals that a session started and hands over a Custom Tabs client through attachSession.
 */
package app.callbacks;

public interface SessionCallback {

    void onSessionStart();

    void attachSession(androidx.browser.customtabs.CustomTabsClient session);
}
