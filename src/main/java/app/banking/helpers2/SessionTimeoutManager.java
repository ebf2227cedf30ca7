/*
 * Tracks inactivity against a session timeout and tells timeoutListener when it runs out. A
 * 30-second timer adds to elapsedMs, while checkTimedOut adds the time since lastTouchTime; both
 * compare against timeoutMs, which starts as the session timeout.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.R;

import java.util.Timer;
import java.util.TimerTask;

import app.callbacks.VisibilityCallback;

public final class SessionTimeoutManager {

    /**
     * Resources give minutes: a value of 5 becomes 300000 ms.
     */
    public static final int SESSION_TIMEOUT_MS = AppUtils.getInteger(R.integer.session_time_out) * 1000 * 60;
    public static final int MFA_TIMEOUT_MS = AppUtils.getInteger(R.integer.mfa_session_time_out) * 1000 * 60;

    public static SessionTimeoutManager instance = null;

    public long lastTouchTime;

    public long elapsedMs = 0;
    public Timer timer = null;

    public VisibilityCallback timeoutListener;

    public int timeoutMs;

    public static SessionTimeoutManager getInstance() {
        if (instance == null) instance = new SessionTimeoutManager();
        return instance;
    }

    public SessionTimeoutManager() {
        timeoutMs = SESSION_TIMEOUT_MS;
    }

    public void resetTimes() {
        lastTouchTime = 0;
        elapsedMs = 0;
    }

    public boolean checkTimedOut(long lastTimeMs) {
        // Example: lastTouchTime 1000, lastTimeMs 61000 and elapsedMs 30000 give 90000; below the
        // timeout the timer restarts and 90000 becomes the new elapsedMs.
        long elapsed = lastTimeMs - lastTouchTime + elapsedMs;
        lastTouchTime = 0;
        if(elapsed > timeoutMs) { // timed out
            resetTimes();
            return true;
        }
        restartTimer();
        elapsedMs = elapsed;
        return false;
    }

    public synchronized void restartTimer() {
        cancelTimer();
        startTimer();
    }

    public synchronized void resetElapsed() {
        elapsedMs = 0;
    }


    public void startTimer() {
        if(timer == null) {
            timer = new Timer();
            // Single-shot task that keeps the timer going through restartTimer. With 300000 ms the
            // listener fires on the 12th tick, about 360 s in, because elapsedMs must already
            // exceed the limit when a tick checks it. It runs on the Timer thread, not the UI
            // thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(elapsedMs > timeoutMs) {
                        elapsedMs = 0;
                        if (timeoutListener != null) {
                            timeoutListener.onVisibilityChanged(1);
                        }
                    } else {
                        elapsedMs += 30000L;
                        restartTimer();
                    }
                }
            }, 30000L /* initial delay */);

        }
    }

    /**
     * Nulling the field lets startTimer create a new timer.
     */
    public void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
