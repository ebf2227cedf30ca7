/*
 * Acts as a service callback that opens the account detail screen from the app-link activity it
 * was given once a response arrives.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AppLinkActivity;

import app.callbacks.ServiceCallback;

public final class AccountDetailOpener implements ServiceCallback {
    public final AppLinkActivity activity;

    public AccountDetailOpener(AppLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleServiceResponse(Message message) {
        // The message is never read, so any response starts the same screen.
        this.activity.startActivity(new Intent(this.activity, AccountDetailActivity.class));
    }
}
