/*
 * A shared ServiceCallback whose handler reads DeepLinkHandler.tabTypesByPath, which initializes
 * that class if needed, and does nothing else with the message.
 */
package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import app.navigation.NavigationManager;

import androidx.collection.ArrayMap;

public final class IdleMessageHandler implements ServiceCallback {

    public final static IdleMessageHandler INSTANCE = new IdleMessageHandler();

    @Override
    public final void handleServiceResponse(final Message message) {
        final ArrayMap <String, NavigationManager.NavigationDestination> tabTypesByPath = DeepLinkHandler.tabTypesByPath;
    }
}
