/*
 * Touch listener for the session overlay that stamps the current time into the shared
 * SessionTimeoutManager and restarts its timer and elapsed count on each event, then returns false
 * so the touch goes on unconsumed.
 */
package app.marketing;

import android.view.MotionEvent;
import android.view.View;

import app.banking.helpers2.SessionTimeoutManager;

public class SessionTouchListener implements View.OnTouchListener {
    public SessionTimeoutManager session;

    public SessionTouchListener(SessionLifecycleCallbacks session) {
        this.session = SessionTimeoutManager.getInstance();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // any touch counts as user activity and restarts the session timeout
        this.session.lastTouchTime = System.currentTimeMillis();
        this.session.restartTimer();
        this.session.resetElapsed();
        return false;
    }
}
