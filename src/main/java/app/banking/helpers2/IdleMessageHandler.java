package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import app.navigation.NavigationManager;

import i.h.h_2;

public final class IdleMessageHandler implements ServiceCallback {

    public final static IdleMessageHandler INSTANCE = new IdleMessageHandler();

    @Override
    public final void handleMessage2(final Message message) {
        final h_2 <String, NavigationManager.NavigationDestination> tabTypesByPath = DeepLinkHandler.tabTypesByPath;
    }
}
