/*
 * Logout button click handler for the SSO browser: it hides the keyboard, records a
 * logout-from-action-bar event, then logs out, so the event is tracked before logout runs.
 */
package app.ui.listeners;

import android.view.View;

import com.banking.bankinglibrary.activities.SSOBrowserActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

public final class SSOBrowserLogoutListener implements View.OnClickListener {
    public final SSOBrowserActivity activity;

    public SSOBrowserLogoutListener(SSOBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard();
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        this.activity.logout();
    }
}
