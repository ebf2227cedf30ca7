/*
 * Logs a from-field page view and opens the fragment's selection popup, passing 1 as its second
 * argument, when the from row is tapped.
 */
package app.ui.listeners2;

import android.view.View;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class PopMoneyFromFieldClickListener implements View.OnClickListener {
    public final SendMoneyFragment formFragment;

    public PopMoneyFromFieldClickListener(SendMoneyFragment sendMoneyFragment) {
        this.formFragment = sendMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_FROM_FIELD_UPDATED);
        SendMoneyFragment.showSelectionPopup(formFragment, 1);
    }
}
