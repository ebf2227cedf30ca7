/*
 * Reports the newly selected integer index through onIndexChanged to the listener.
 */
package app.ui.picker;

public interface IndexSelectionCallback {

    void onIndexChanged(int index);
}
