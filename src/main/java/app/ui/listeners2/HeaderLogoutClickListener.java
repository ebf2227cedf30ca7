/*
 * Handles the logout icon in the more-options header: it records a logout-from-action-bar
 * analytics event, then calls usesSharedToolbar on the fragment, typed here as a session fragment.
 */
package app.ui.listeners2;

import android.view.View;

import app.p2p.ui.SessionFragment;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

public final class HeaderLogoutClickListener implements View.OnClickListener {
    public final MoreOptionsFragment2 fragment;

    @Override
    public final void onClick(View view) {
        // user clicked on our logout from action bar so track
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        SessionFragment fragment = this.fragment;
        fragment.usesSharedToolbar();
    }

    public HeaderLogoutClickListener(MoreOptionsFragment2 fragment) {
        this.fragment = fragment;
    }
}
