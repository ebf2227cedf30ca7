/*
 * Receives status changes, as a string or an int, and error responses as Android Messages.
 */
package app.callbacks;

import android.os.Message;

public interface ErrorCallback {
    void onStatusChanged(String status);

    void handleErrorResponse(Message message);

    void onStatusChange(int i);
}
