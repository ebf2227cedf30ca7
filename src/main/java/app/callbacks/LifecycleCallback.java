/*
 * Two-method contract for creation and destruction notifications, carrying no arguments.
 */
package app.callbacks;

public interface LifecycleCallback {
    void onCreate();

    void onDestroy();
}
