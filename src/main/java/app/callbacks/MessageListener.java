/*
 * Receives the Android Message carrying an unsecured config result through one method.
 */
package app.callbacks;

import android.os.Message;

public interface MessageListener {
    void onUnsecuredConfigResult(Message message);
}
