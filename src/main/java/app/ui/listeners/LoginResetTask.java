/*
 * Runs on a delay after a touch gesture ends. It lifts the quick-balance suppression on the login
 * activity and clears the shared flag that marks this reset as queued.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.LoginActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginResetTask implements Runnable {
    public final LoginActivity activity;
    public final AtomicBoolean done;

    public LoginResetTask(LoginActivity activity, AtomicBoolean atomicBoolean) {
        this.activity = activity;
        this.done = atomicBoolean;
    }

    @Override
    public final void run() {
        this.activity.quickBalanceSuppressed = false;
        this.done.set(false);
    }
}
