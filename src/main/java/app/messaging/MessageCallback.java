/*
 * Receives an int code, alone or with a Message or event name.
 */
package app.messaging;

import android.os.Message;

public interface MessageCallback {

    void onCode(int code);
    void onMessage(Message message, int code);
    void onNamedEvent(String event, int code);
}
