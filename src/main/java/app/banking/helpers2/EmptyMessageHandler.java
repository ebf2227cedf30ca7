/*
 * A shared ServiceCallback whose handler only reads DeepLinkHandler.tabTypesByPath, which
 * initializes DeepLinkHandler if needed, and takes no other action on the message.
 */
package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

import app.navigation.NavigationManager;

import androidx.collection.ArrayMap;

public final class EmptyMessageHandler implements ServiceCallback {

    public final static EmptyMessageHandler INSTANCE = new EmptyMessageHandler();

    @Override
    public final void handleServiceResponse(final Message message) {
        final ArrayMap <String, NavigationManager.NavigationDestination> tabTypesByPath = DeepLinkHandler.tabTypesByPath;
    }
}
