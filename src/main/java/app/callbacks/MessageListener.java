package app.callbacks;

import android.os.Message;

public interface MessageListener {
    void onMessageReceived2(Message message);
}
