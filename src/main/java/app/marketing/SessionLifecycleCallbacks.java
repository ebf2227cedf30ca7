/*
 * Activity lifecycle hooks that apply the shared SessionTimeoutManager to activities whose
 * canonical class name has the checked package prefix. On start, such an activity gets a
 * full-screen overlay whose touches refresh the timeout. On resume, a timed-out session finishes
 * the activity; otherwise the touch time is refreshed, a FinishActivityCallback bound to that
 * activity becomes the timeout listener and the timer restarts. On pause, a still-live session is
 * stamped, its timer cancelled and its listener cleared, so only the resumed activity is ever the
 * one finished.
 */
package app.marketing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.banking.helpers2.SessionTimeoutManager;

/**
 * Applies the app's session timeout to activities whose class name starts with com.obvora,
 * since the app's own touch handling does not cover them.
 */
public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Generated once when the class loads, so every activity's overlay has the same id and
     * onActivityStarted can find an overlay added on an earlier start.
     */
    public static final int overlayViewId = View.generateViewId();

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        if (activity.getClass().getCanonicalName().startsWith("com.obvora")) {
            SessionTimeoutManager sessionTimeoutManager = SessionTimeoutManager.getInstance();
            // When the session has already expired, state is left as is, so the next resume sees
            // the timeout and finishes the activity.
            if (!sessionTimeoutManager.checkTimedOut(System.currentTimeMillis())) {
                // The pause moment becomes the last activity time, so the time spent paused counts
                // as idle when the resume check runs.
                sessionTimeoutManager.lastTouchTime = System.currentTimeMillis();
                sessionTimeoutManager.cancelTimer();
                // Clearing the listener detaches the callback holding this activity, so a timer
                // firing while nothing is resumed has no activity to finish.
                sessionTimeoutManager.timeoutListener = null;
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        if (activity.getClass().getCanonicalName().startsWith("com.obvora")) {
            SessionTimeoutManager sessionTimeoutManager = SessionTimeoutManager.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            // An expired session closes the activity before the user can interact with it again.
            if (sessionTimeoutManager.checkTimedOut(currentTimeMillis)) {
                activity.finish();
            } else {
                sessionTimeoutManager.lastTouchTime = currentTimeMillis;
                // A fresh callback on each resume binds the activity now in front, replacing any
                // bound to an earlier one.
                sessionTimeoutManager.timeoutListener = new FinishActivityCallback(this, activity);
                sessionTimeoutManager.restartTimer();
                sessionTimeoutManager.resetElapsed();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().getCanonicalName().startsWith("com.obvora")) {
            // transparent full-screen overlay that reports touches to the session timeout
            if (activity.findViewById(overlayViewId) == null) {
                // Adding the overlay only when no view with this id exists keeps a restart after
                // onActivityStopped from stacking a second overlay.
                View view = new View(activity);
                view.setId(overlayViewId);
                // A value of -1 is MATCH_PARENT in both dimensions, so the overlay spans the whole
                // content area and sees every touch.
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
                // The listener leaves touches unconsumed, so views under the overlay still get
                // them.
                view.setOnTouchListener(new SessionTouchListener(this));
            }
        }
    }
}
