package app.callbacks;

import android.os.Message;

public interface ErrorCallback {
    void onStatusChanged(String status);

    void handleMessage3(Message message);

    void onStatusChange(int i);
}
