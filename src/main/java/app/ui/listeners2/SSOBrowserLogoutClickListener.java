/*
 * Handles the action-bar logout tap on the SSO browser screen. Each tap records
 * LOGOUT_FROM_ACTIONBAR, then asks the fragment's current host activity to log out, and does so
 * only when that host is an IFSActivityController.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

/**
 * {@link android.view.View.OnClickListener} invoke
 *
 * called to log out through the host activity
 */
public final class SSOBrowserLogoutClickListener implements View.OnClickListener {
    /**
     * Records the logout analytics event on every click, even when the host activity cannot log
     * out.
     */
    public final SSOBrowserFragment fragment;

    /**
     * Send log out analytics event and then call the controller for logout.
     */
    @Override
    public final void onClick(View view) {
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
        // The activity is looked up at tap time rather than at construction, so the listener
        // follows whichever activity hosts the fragment when the tap happens.
        FragmentActivity activity = fragment.getActivity();
        // Logout only happens when the host activity implements the controller, and is skipped
        // while the fragment is detached.
        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).logout();
        }
    }

    public SSOBrowserLogoutClickListener(SSOBrowserFragment fragment) {
        this.fragment = fragment;
    }
}
