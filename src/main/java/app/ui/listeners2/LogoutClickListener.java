/*
 * Handles the logout click on the account detail fragment: it logs a logout-from-action-bar
 * analytics event, then calls usesSharedToolbar on the fragment, typed as a session fragment.
 */
package app.ui.listeners2;

import android.view.View;

import app.p2p.ui.SessionFragment;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        SessionFragment fragment = this.fragment;
        // user clicked on our logout from action bar so track
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        fragment.usesSharedToolbar();
    }

    public LogoutClickListener(AccountDetailFragment fragment) {
        this.fragment = fragment;
    }
}
