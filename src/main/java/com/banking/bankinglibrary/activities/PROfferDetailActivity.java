/*
 * Shows the detail fragment for one rewards offer under the rewards title. The home item hides the
 * keyboard before base handling, and each resume logs the offer-details page view and sets the
 * analytics environment to 5, as the list screen does.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;

public class PROfferDetailActivity extends IFSActivityController {

    @Override
    public boolean isHandled(int id) {
        if(android.R.id.home == id) {
            hideKeyboard();
        }
        return super.isHandled(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.navigation_rewards);
        setUpContentView(R.layout.offer_detail_activity, new int[]{R.id.fragment_PROfferDetail}, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.PR_OFFER_DETAILS);
        SessionTracker.setEnvironment(5);
    }

}
