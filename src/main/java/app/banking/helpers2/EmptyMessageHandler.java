package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import app.navigation.NavigationManager;

import i.h.h_2;

public final class EmptyMessageHandler implements ServiceCallback {

    public final static EmptyMessageHandler INSTANCE = new EmptyMessageHandler();

    @Override
    public final void handleMessage2(final Message message) {
        final h_2 <String, NavigationManager.NavigationDestination> tabTypesByPath = DeepLinkHandler.tabTypesByPath;
    }
}
