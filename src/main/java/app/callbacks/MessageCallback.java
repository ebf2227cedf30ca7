package app.callbacks;

import android.os.Message;

public interface MessageCallback {

    void onStart2();

    void handleMessage4(Message message);

    void onStop2();
}
