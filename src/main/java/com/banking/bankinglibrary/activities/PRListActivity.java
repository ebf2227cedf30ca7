/*
 * Shows the rewards offer list and reports itself as the REWARDS destination to both the legacy
 * and the feature navigation managers. The home-up arrow is hidden when launched from bottom
 * navigation, and analytics are updated on each pause and resume.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;

public class PRListActivity extends IFSActivityController {

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.REWARDS;
    }

    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.REWARDS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTransitionPending = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);

        actionBarWrapper.homeUpEnabled = !isTransitionPending;
        actionBarWrapper.applyHomeOptions();
        setUpContentView(R.layout.purchase_reward_activity, new int[]{R.id.fragment_PRList}, false);

    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.trackAppPause();
    }

    /**
     * Every resume reopens the analytics session, logs the offers page view and sets the analytics
     * environment to 5. The offer detail screen does the same, and onPause reports the matching
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.trackAppOpen(this);
        SessionTracker.trackPageView(AnalyticsPage.PR_OFFERS);
        SessionTracker.setEnvironment(5);
    }
}
