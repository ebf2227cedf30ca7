/*
 * Visibility callback that finishes the activity it was built with whenever it is notified,
 * whatever visibility value it receives.
 */
package app.marketing;

import android.app.Activity;

import app.callbacks.VisibilityCallback;

public class FinishActivityCallback implements VisibilityCallback {
    public final Activity activity;

    public FinishActivityCallback(SessionLifecycleCallbacks session, Activity activity) {
        this.activity = activity;
    }

    @Override // app.callbacks.VisibilityCallback
    public void onVisibilityChanged(int visibility) {
        this.activity.finish();
    }
}
