/*
 * Cancels the send-money confirmation: it records a cancel page view, dismisses the dialog and
 * clears the fragment's confirmDialogShowing flag.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class SendMoneyCancelClickListener implements View.OnClickListener {

    public final SendMoneyFragment fragment;
    public final Dialog dialog;

    public SendMoneyCancelClickListener(SendMoneyFragment fragment, Dialog dialog) {
        // capture the send money fragment
        this.fragment = fragment;
        // capture the dialog
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_CANCEL);

        // dismiss the dialog
        dialog.dismiss();
        // No request is made here; only the dialog state is reset, so the fragment can track that
        // no confirmation is showing.
        fragment.confirmDialogShowing = false;
    }
}
