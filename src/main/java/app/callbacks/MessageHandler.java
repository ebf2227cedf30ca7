package app.callbacks;

import android.os.Message;

public interface MessageHandler {

    void onPrepare();

    void handleMessage3(Message message);

    void onClear();
}
