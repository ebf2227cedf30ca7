package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

public final class TagMessageHandler implements ServiceCallback {
    public final String tag;

    public TagMessageHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public final void handleServiceResponse(Message msg) {
        // Each message opens the SSO browser for the stored tag regardless of the message contents.
        PreferenceUtils.launchSsoBrowser(tag, AppUtils.appContext);
    }
}
