/*
 * Handler that turns a message whose what is 3 into a QRCodeScannerTimeoutEvent posted through
 * AppUtils.
 */
package app.ui.listeners2;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.activities.fragment.MCWQRCodeReaderFragment;

import model.QRCodeScannerTimeoutEvent;
import app.banking.helpers2.AppUtils;

/**
 * Handler that reacts only to messages whose what is 3, posting a QRCodeScannerTimeoutEvent; other messages
 * are ignored.
 */
public class QRCodeScannerTimeoutHandler extends Handler {
    public QRCodeScannerTimeoutHandler(MCWQRCodeReaderFragment fragment) {
    }

    /**
     * The implicit no-argument Handler constructor binds to the creating thread's Looper, so
     * messages are handled on that thread.
     */
    public void handleMessage(Message message) {
        if (3 == message.what) {
            AppUtils.getInstance().post(new QRCodeScannerTimeoutEvent());
        }
    }
}
