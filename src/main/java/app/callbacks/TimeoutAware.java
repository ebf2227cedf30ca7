/*
 * Extends ServiceCallback with a timeout notification carrying a long value.
 */
package app.callbacks;

public interface TimeoutAware extends ServiceCallback {
    void onTimeout(long timeout);
}
