/*
 * When a service response arrives, shows the text fixed at construction through
 * PreferenceUtils.showText with the application context, ignoring the Message.
 */
package app.banking.helpers2;

import android.os.Message;

import app.callbacks.ServiceCallback;

public final class ShowTextMessageHandler implements ServiceCallback
{
    public final String text;
    
    public ShowTextMessageHandler(final String text) {
        super();
        this.text = text;
    }
    
    @Override
    public final void handleServiceResponse(final Message message) {
        PreferenceUtils.showText(this.text, AppUtils.appContext);
    }
}
