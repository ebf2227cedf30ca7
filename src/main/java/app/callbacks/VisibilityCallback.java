/*
 * Receives visibility changes as one int through a single callback method.
 */
package app.callbacks;

public interface VisibilityCallback {
    void onVisibilityChanged(int i);
}
