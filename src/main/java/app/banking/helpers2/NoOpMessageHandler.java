package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

public final class NoOpMessageHandler implements ServiceCallback {
    /**
     * Shared single instance; the handler keeps no state.
     */
    public static final NoOpMessageHandler INSTANCE = new NoOpMessageHandler();

    @Override
    public final void handleServiceResponse(Message msg) {
        // Only reads the shared entry map; the value is not used.
        Object entries = DeepLinkHandler.bizTabTypesByPath;
    }
}
