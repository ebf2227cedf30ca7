/*
 * Reports notification toggling, dismissal and showing, each identified by a string key.
 */
package app.callbacks;

public interface NotificationCallback {
    void onNotificationToggled(String key, boolean enabled);

    void onNotificationDismissed(String key);

    void onNotificationShown(String key);
}
