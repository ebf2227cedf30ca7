/*
 * Shows the login fragment's confirmation dialog using the message in the intent's
 * too_many_attempts_error extra, together with the unlock_login_label string.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

public final class TooManyAttemptsRunnable implements Runnable {
    public final LoginFragment fragment;
    public final Intent intent;

    public TooManyAttemptsRunnable(LoginFragment loginFragment, Intent intent) {
        this.fragment = loginFragment;
        this.intent = intent;
    }

    public final void run() {
        LoginFragment loginFragment = this.fragment;
        Intent intent = this.intent;
        String stringExtra = intent.getStringExtra("too_many_attempts_error");
        // A missing or empty extra falls back to the fragment's locked-user message.
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = loginFragment.getLockedUserMessage();
        }
        loginFragment.showConfirmationDialog(stringExtra, AppUtils.getString(R.string.unlock_login_label), 0);
    }
}
