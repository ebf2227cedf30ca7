package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

public final class TagMessageHandler implements ServiceCallback {
    public final String tag;

    public TagMessageHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public final void handleMessage2(Message msg) {
        // Each message logs the stored tag regardless of the message contents.
        PreferenceUtils.logTag(tag, AppUtils.appContext);
    }
}
