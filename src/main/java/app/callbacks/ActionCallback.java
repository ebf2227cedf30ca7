/*
 * Single-method callback an implementer uses to react to one action.
 */
package app.callbacks;

public interface ActionCallback {
    void onAction();
}
