/*
 * Contract with prepare and clear hooks plus error handling from an Android Message.
 */
package app.callbacks;

import android.os.Message;

public interface MessageHandler {

    void onPrepare();

    void handleErrorResponse(Message message);

    void onClear();
}
