/*
 * Click listener for the more options toolbar: each click records LOGOUT_FROM_ACTIONBAR with
 * SessionTracker and then calls usesSharedToolbar on the held fragment.
 */
package app.ui.listeners2;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

/**
 * Toolbar log off icon; the analytics event is sent before the fragment call.
 */
public final class MoreOptionsLogoutClickListener implements View.OnClickListener {
    public final MoreOptionsFragment fragment;


    // handles the event of clicking the log off icon on the toolbar
    @Override
    public final void onClick(View v) {
        // Tracked first, so the event is recorded even if the fragment call throws.
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        fragment.usesSharedToolbar();
    }

    public MoreOptionsLogoutClickListener(MoreOptionsFragment fragment) {
        this.fragment = fragment;
    }
}
