/*
 * Single-method callback that reports one boolean value through onToggled.
 */
package app.messaging;

public interface BooleanCallback {

    void onToggled(boolean param);
}
