/*
 * Tracks touches on the login scroll view so that quick balance stays suppressed during a gesture
 * and is restored 300 ms after the gesture ends. It shares an AtomicBoolean with LoginResetTask,
 * which is true while a reset is queued on the handler.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.banking.bankinglibrary.activities.LoginActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;
    public final AtomicBoolean pending;
    public final Handler resetter;
    public final View usernameView;

    public LoginTouchListener(LoginActivity activity, View view, AtomicBoolean atomicBoolean, Handler handler) {
        this.activity = activity;
        this.usernameView = view;
        this.pending = atomicBoolean;
        this.resetter = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Codes 1 and 3 are MotionEvent ACTION_UP and ACTION_CANCEL, which queue the reset. Codes
        // 2 (ACTION_MOVE) and 8 (ACTION_SCROLL) fall through to suppression, and other actions are
        // ignored.
        if (action != 1 && action != 3) {
            if (action != 2) {
                if (action != 8) {
                    return false;
                }
            }
            // If the scroll view is at least as tall as the username view, the listener detaches
            // itself from the scroll view.
            if (this.activity.loginScrollView.getHeight() >= this.usernameView.getHeight()) {
                this.activity.loginScrollView.setOnTouchListener((View.OnTouchListener) null);
            } else {
                if (this.pending.get()) {
                    this.pending.set(false);
                    // A reset still queued from an earlier gesture is cancelled so it cannot turn
                    // quick balance back on in the middle of this gesture.
                    this.resetter.removeCallbacksAndMessages((Object) null);
                }
                this.activity.quickBalanceSuppressed = true;
            }
        } else {
            this.resetter.postDelayed(new LoginResetTask(this.activity, this.pending), 300);
            this.pending.set(true);
        }
        return false;
    }
}
