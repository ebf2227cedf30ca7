/*
 * Callback contract that receives either a two-string selection or a cancellation.
 */
package app.callbacks;

public interface AccountCallback {

    void onSelection(String first, String second);

    void onCancel();
}
