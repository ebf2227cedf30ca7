/*
 * Single-method callback an implementer uses to react to a refresh.
 */
package app.callbacks;

public interface RefreshCallback {
    void onRefreshed();
}
