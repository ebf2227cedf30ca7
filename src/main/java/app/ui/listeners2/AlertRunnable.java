/*
 * When run, asks the login fragment to show an error built from the AlertMessage_InActivity
 * message and AlertTitle_InActivity title resources.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.R;

public final class AlertRunnable implements Runnable {
    public final LoginFragment fragment;

    public AlertRunnable(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public final void run() {
        this.fragment.showErrorResource(R.string.AlertMessage_InActivity, R.string.AlertTitle_InActivity);
    }
}
