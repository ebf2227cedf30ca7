/*
 * Callback for reporting whether deleting the item at a position succeeded.
 */
package com.priverio.ui.utilities.dialog;

public interface DeleteListenerInterface {

    void isDeleted(int position);

    void failedToDelete(int position);
}
