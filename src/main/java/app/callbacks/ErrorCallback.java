package app.callbacks;

import android.os.Message;

public interface ErrorCallback {
    void onErrorMessage(String message);

    void handleMessage3(Message message);

    void onStatusChange(int i);
}
