/*
 * Reports account-details and login-data loading, and request failures delivered as Android
 * Messages.
 */
package app.callbacks;

import android.os.Message;

public interface MessageCallback {

    void onAccountDetailsLoaded();

    void onRequestFailed(Message message);

    void onLoginDataLoaded();
}
