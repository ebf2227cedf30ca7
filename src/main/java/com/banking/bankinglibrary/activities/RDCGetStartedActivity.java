/*
 * Shows the RDC get started screen, using a tablet layout on tablets and hiding home-up navigation
 * when opened from the bottom navigation menu. It reports the RDC feature to both navigation
 * managers and tracks pause, open and page views through SessionTracker.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.PlatformUtils;
import app.navigation.NavigationManager;
import app.navigation.FeatureNavigationManager;

/**
 *
 * The activity that shows the RDC get started information.
 *
 *
 */
public class RDCGetStartedActivity extends IFSActivityController {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutResId = R.layout.rdc_getstarted_activity;

        if (PlatformUtils.isTabletDevice()) {
            layoutResId = R.layout.rdc_getstarted_activity_tab;
        }

        // Determine if this is opened from bottom / top navigation menu.
        Intent intent = getIntent();
        // The IS_BOTTOM_NAVIGATION_MENU_ITEM extra defaults to false, so without it
        // isTransitionPending is false and the home-up button is shown.
        isTransitionPending = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.homeUpEnabled = !isTransitionPending;

        actionBarWrapper.applyHomeOptions();
        setUpContentView(layoutResId, new int[]{R.id.fragment_rdcgetstarted}, false);


    }

    @Override
    public boolean isHandled(int itemID) {

        switch (itemID) {
            // The home button hides the keyboard before the base class handles it; every other
            // item goes straight to the base class.
            case android.R.id.home: {
                hideKeyboard();
                return super.isHandled(itemID);
            }
        }
        return super.isHandled(itemID);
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
        SessionTracker.trackPageView(AnalyticsPage.RDC_MAIN);
    }


    /**
     * Both navigation getters return RDC, one for the feature-based navigation and one for the
     * legacy destinations.
     */
    @Override
    public FeatureNavigationManager.NavigationFeature getNavItem() {
        return FeatureNavigationManager.NavigationFeature.RDC;
    }

    @Override
    public NavigationManager.NavigationDestination getLegacyNavItem() {
        return NavigationManager.NavigationDestination.RDC;
    }

}
